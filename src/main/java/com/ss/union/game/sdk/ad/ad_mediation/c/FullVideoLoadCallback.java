/*
 * Bridges the SDK's full-screen video load events to the game's listener, always on the main
 * thread. Load success and caching each post their own task, and each task builds a new
 * FullVideoAdWrapper around the same TTFullVideoAd. Failure posts an error task with the code and
 * a message that is never null. The SDK may report on any thread, so the main-looper Handler
 * created here decides where the listener runs.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

class FullVideoLoadCallback implements TTFullVideoAdLoadCallback {
    final PangleMediationAdService service;
    final LGMediationAdService.MediationFullScreenVideoAdListener listener;
    final TTFullVideoAd ad;
    private Handler handler;

    FullVideoLoadCallback(PangleMediationAdService service, LGMediationAdService.MediationFullScreenVideoAdListener listener, TTFullVideoAd ad) {
        this.service = service;
        this.listener = listener;
        this.ad = ad;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFullVideoAdLoad() {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadFullScreenVideoAd() AdLoaded");
        handler.post(new FullVideoLoadTask(this));
    }


    @Override
    public void onFullVideoCached() {
        // Load and cache each post their own task, so a listener that gets both events receives
        // two distinct wrappers of the same ad.
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadFullScreenVideoAd() Cached");
        handler.post(new FullVideoCachedTask(this));
    }


    @Override
    public void onFullVideoLoadFail(AdError err) {
        int errCode = err.code;
        String errMsg = TextUtils.isEmpty(err.message) ? "" : err.message;
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadFullScreenVideoAd() fail " + err.toString());
        handler.post(new FullVideoErrorTask(this, errCode, errMsg));
    }
}
