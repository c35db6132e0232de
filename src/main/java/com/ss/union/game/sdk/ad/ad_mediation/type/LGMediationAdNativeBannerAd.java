package com.ss.union.game.sdk.ad.ad_mediation.type;

/**
 * Marks a loaded banner ad handed to the game.
 */
public interface LGMediationAdNativeBannerAd {
}
