package com.bytedance.msdk.api.banner;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): banner load results.
 */
public interface TTAdBannerLoadCallBack {
    void onAdLoaded();

    void onAdFailedToLoad(AdError err);
}
