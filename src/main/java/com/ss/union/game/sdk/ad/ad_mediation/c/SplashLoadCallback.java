/*
 * Turns the SDK's splash load results into main-thread calls on the game's splash listener.
 * Success posts a task that wraps the TTSplashAd in a new SplashAdImpl. Failure posts the error
 * code and a non-null message. A timeout posts a separate task that calls onTimeout instead of
 * onError.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

class SplashLoadCallback implements TTSplashAdLoadCallback {
    final PangleMediationAdService service;
    final LGMediationAdService.MediationSplashAdListener listener;
    final TTSplashAd ad;
    private Handler handler;

    SplashLoadCallback(PangleMediationAdService service, LGMediationAdService.MediationSplashAdListener listener, TTSplashAd ad) {
        this.service = service;
        this.listener = listener;
        this.ad = ad;
        // Each listener call runs on the UI thread because every result is posted through this
        // main-looper Handler.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onSplashAdLoadSuccess() {
        //开屏广告加载成功数据回调
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadSplashAd() load success");
        handler.post(new SplashLoadTask(this));
    }

    @Override
    public void onSplashAdLoadFail(AdError err) {
        //开屏广告加载失败数据回调
        int errCode = err.code;
        // A null or empty SDK message is replaced with "" before posting.
        String errMsg = TextUtils.isEmpty(err.message) ? "" : err.message;
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadSplashAd() fail " + err.toString());
        handler.post(new SplashErrorTask(this, errCode, errMsg));
    }

    @Override
    public void onAdLoadTimeout() {
        //开屏广告加载超时回调
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadSplashAd() timeout");
        handler.post(new SplashTimeoutTask(this));
    }
}
