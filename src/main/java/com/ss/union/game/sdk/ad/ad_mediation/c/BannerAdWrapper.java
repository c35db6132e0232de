/*
 * Keeps the ad library's banner view together with the options it was requested with, behind the
 * game-facing banner type. Both fields are package-private, so other classes in this package can
 * reach the view and its settings.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import com.bytedance.msdk.api.banner.TTBannerView;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeBannerAd;

class BannerAdWrapper implements LGMediationAdNativeBannerAd {
    final TTBannerView view;
    final LGMediationAdNativeBannerAdDTO options;

    BannerAdWrapper(TTBannerView view, LGMediationAdNativeBannerAdDTO options) {
        this.view = view;
        this.options = options;
    }
}
