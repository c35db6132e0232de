/*
 * Runs on the main thread after a splash loads, giving the listener a new SplashAdImpl.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class SplashLoadTask implements Runnable {
    SplashLoadCallback callback;

    SplashLoadTask(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onSplashAdLoad(new SplashAdImpl(callback.ad));
    }
}
