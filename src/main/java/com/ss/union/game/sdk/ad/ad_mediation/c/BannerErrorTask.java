/*
 * Delivers a banner load failure to the listener of its BannerLoadCallback, with the code and
 * message captured when the failure arrived.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class BannerErrorTask implements Runnable {
    BannerLoadCallback callback;
    int code;
    String message;

    BannerErrorTask(BannerLoadCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.listener.onError(this.code, this.message);
    }
}
