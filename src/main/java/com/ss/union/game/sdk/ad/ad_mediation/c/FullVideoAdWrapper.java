package com.ss.union.game.sdk.ad.ad_mediation.c;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;

/**
 * Wraps the ad library's full-screen video ad in the game-facing type, keeping it for this
 * package.
 */
class FullVideoAdWrapper implements LGMediationAdFullScreenVideoAd {
    final TTFullVideoAd ad;

    FullVideoAdWrapper(TTFullVideoAd ad) {
        this.ad = ad;
    }
}
