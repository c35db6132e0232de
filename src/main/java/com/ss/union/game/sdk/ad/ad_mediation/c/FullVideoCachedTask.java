/*
 * Runs on the main thread once the full-screen video is cached, passing the listener a new
 * FullVideoAdWrapper around the ad.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class FullVideoCachedTask implements Runnable {
    FullVideoLoadCallback callback;

    FullVideoCachedTask(FullVideoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onFullVideoCached(new FullVideoAdWrapper(callback.ad));
    }
}
