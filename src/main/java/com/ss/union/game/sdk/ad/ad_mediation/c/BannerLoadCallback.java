/*
 * Receives the mediation SDK's banner load result and forwards it to the game's banner listener on
 * the main thread. Success posts a BannerLoadTask that wraps the loaded view together with the
 * request options. Failure posts a BannerErrorTask with the error's code and message. The tasks
 * read their data from this callback's fields.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

class BannerLoadCallback implements TTAdBannerLoadCallBack {
    final PangleMediationAdService service;
    final LGMediationAdService.MediationBannerAdListener listener;
    final TTBannerView view;
    final LGMediationAdNativeBannerAdDTO dto;
    private Handler handler;

    BannerLoadCallback(PangleMediationAdService service, LGMediationAdService.MediationBannerAdListener listener, TTBannerView view, LGMediationAdNativeBannerAdDTO dto) {
        this.service = service;
        this.listener = listener;
        this.view = view;
        this.dto = dto;
        // Every task is posted through this main-looper Handler, so the listener runs on the UI
        // thread whichever thread the SDK reports from.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdLoaded() {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadBannerAd() AdLoaded");
        handler.post(new BannerLoadTask(this));
    }

    @Override
    public void onAdFailedToLoad(AdError err) {

        int errCode = err.code;
        // A null or empty SDK message becomes "", so the listener never receives null.
        String errMsg = TextUtils.isEmpty(err.message) ? "" : err.message;
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadBannerAd() fail " + err.toString());
        handler.post(new BannerErrorTask(this, errCode, errMsg));
    }
}
