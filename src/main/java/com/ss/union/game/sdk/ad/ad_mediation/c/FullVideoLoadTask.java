/*
 * Runs on the main thread after a full-screen video loads, giving the listener a new
 * FullVideoAdWrapper around the loaded ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class FullVideoLoadTask implements Runnable {
    FullVideoLoadCallback callback;

    FullVideoLoadTask(FullVideoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onFullVideoAdLoad(new FullVideoAdWrapper(callback.ad));
    }
}
