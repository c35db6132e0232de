/*
 * Runs on the main thread after the reward video loads, giving the listener the wrapper held by
 * its callback.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

class RewardVideoLoadTask implements Runnable {
    RewardVideoLoadCallback callback;

    RewardVideoLoadTask(RewardVideoLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.onRewardVideoAdLoad(callback.ad);
    }
}
