/*
 * Runs on the main thread once the reward video is cached, passing the listener the same wrapper
 * created before loading.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class RewardVideoCachedTask implements Runnable {
    RewardVideoLoadCallback callback;

    RewardVideoCachedTask(RewardVideoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onRewardVideoCached(callback.ad);
    }
}
