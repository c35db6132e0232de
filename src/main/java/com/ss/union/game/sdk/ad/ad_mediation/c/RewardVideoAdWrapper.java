package com.ss.union.game.sdk.ad.ad_mediation.c;

import com.bytedance.msdk.api.reward.TTRewardAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;

/**
 * Wraps the ad library's reward ad in the game-facing type, keeping it for this package.
 */
class RewardVideoAdWrapper implements LGMediationAdRewardVideoAd {
    final TTRewardAd ad;

    RewardVideoAdWrapper(TTRewardAd ad) {
        this.ad = ad;
    }
}
