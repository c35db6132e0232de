/*
 * Reports a splash load failure to the callback's listener on the main thread, with the code and
 * message captured when it failed.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class SplashErrorTask implements Runnable {
    SplashLoadCallback callback;
    int code;
    String message;

    SplashErrorTask(SplashLoadCallback callback, int code, String message) {
        this.callback = callback;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        callback.listener.onError(this.code, this.message);
    }
}
