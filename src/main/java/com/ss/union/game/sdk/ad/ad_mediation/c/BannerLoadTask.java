/*
 * Runs on the main thread after a banner loads, giving the listener a wrapper of the view and
 * options.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class BannerLoadTask implements Runnable {
    BannerLoadCallback callback;

    BannerLoadTask(BannerLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onBannerAdLoad(new BannerAdWrapper(callback.view, callback.dto));
    }
}
