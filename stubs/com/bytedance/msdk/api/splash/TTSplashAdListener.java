package com.bytedance.msdk.api.splash;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): what a shown splash ad
 * reports.
 */
public interface TTSplashAdListener {
    void onAdClicked();

    void onAdDismiss();

    void onAdShow();

    void onAdSkip();
}
