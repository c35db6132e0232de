/*
 * Relays the SDK's reward video load, cache and failure events to the game's listener, each
 * through a task posted to a main-looper Handler. Unlike the full-screen callback, it holds an
 * already wrapped LGMediationAdRewardVideoAd, so load and cache both deliver that one instance.
 * Failures pass along the error code and a message that is never null.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

class RewardVideoLoadCallback implements TTRewardedAdLoadCallback {
    final PangleMediationAdService service;
    final LGMediationAdService.MediationRewardVideoAdListener listener;
    final LGMediationAdRewardVideoAd ad;
    private Handler handler;

    RewardVideoLoadCallback(PangleMediationAdService service, LGMediationAdService.MediationRewardVideoAdListener listener, LGMediationAdRewardVideoAd ad) {
        this.service = service;
        this.listener = listener;
        this.ad = ad;
        // Each callback gets its own Handler. Binding it to the main looper makes every listener
        // call run on the UI thread, whichever thread the SDK reports from.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onRewardVideoAdLoad() {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadRewardVideoAd() AdLoaded");
        handler.post(new RewardVideoLoadTask(this));
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadRewardVideoAd() Cached");
        handler.post(new RewardVideoCachedTask(this));
    }

    @Override
    public void onRewardVideoLoadFail(AdError err) {
        int errCode = err.code;
        String errMsg = TextUtils.isEmpty(err.message) ? "" : err.message;
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadRewardVideoAd() fail " + err.toString());
        handler.post(new RewardVideoErrorTask(this, errCode, errMsg));
    }
}
