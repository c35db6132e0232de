/*
 * Defines the ad API a game codes against. It offers a version query, a personalized-ads switch
 * with its status, and four load calls: splash, reward video, full-screen video and banner. Each
 * load call takes the host activity, an options object holding the code ID and ad type, and a
 * listener for its ad kind. Results come back only through the listener, never as a return value.
 * Listeners must not block, because they run on the main thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

import android.app.Activity;

import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdNativeBannerAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;

/**
 * The game's ad API. Every listener is called on the main thread.
 */
public interface LGMediationAdService {

    /**
     * A splash load can end three ways: a loaded ad, an error with code and message, or a timeout,
     * which is reported separately from errors.
     */
    interface MediationSplashAdListener {
        void onSplashAdLoad(LGMediationAdSplashAd ad);

        void onError(int code, String message);

        void onTimeout();
    }

    /**
     * Video listeners report two stages: onRewardVideoAdLoad when the ad arrives and
     * onRewardVideoCached when its media is ready. onError replaces both.
     */
    interface MediationRewardVideoAdListener {
        void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad);

        void onRewardVideoCached(LGMediationAdRewardVideoAd ad);

        void onError(int code, String message);
    }

    interface MediationFullScreenVideoAdListener {
        void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad);

        void onFullVideoCached(LGMediationAdFullScreenVideoAd ad);

        void onError(int code, String message);
    }

    interface MediationBannerAdListener {
        void onBannerAdLoad(LGMediationAdNativeBannerAd ad);

        void onError(int code, String message);
    }

    String getSDKVersion();

    void blockPersonalizedAds(boolean block);

    /**
     * The status is returned as a string rather than a boolean.
     */
    String personalizedAdsStatus();

    void loadSplashAd(Activity activity, LGMediationAdSplashAdDTO options, MediationSplashAdListener callback);

    void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO adOptions, MediationRewardVideoAdListener callback);

    void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO adOptions, MediationFullScreenVideoAdListener callback);

    void loadBannerAd(Activity activity, LGMediationAdNativeBannerAdDTO options, MediationBannerAdListener callback);
}
