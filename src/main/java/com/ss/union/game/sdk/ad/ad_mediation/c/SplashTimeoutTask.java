/*
 * Runs on the main thread when the splash load times out, calling the listener's onTimeout.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class SplashTimeoutTask implements Runnable {
    SplashLoadCallback callback;

    SplashTimeoutTask(SplashLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onTimeout();
    }
}
