/*
 * Implements the game's mediation ad service over the mediation SDK as a lazily created singleton.
 * Each load method builds an AdSlot from the caller's options with AdSlotFactory and creates the
 * SDK ad object for the options' code ID. It then starts loading with a new callback object that
 * holds this service, the listener and the ad. Results reach the listener through those callbacks,
 * which post each one to the main thread.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.banner.TTBannerView;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService;
import com.ss.union.game.sdk.ad.ad_mediation.PangleNetworkConfig;
import com.ss.union.game.sdk.ad.ad_mediation.b.AdsPersonalizationConfig;
import com.ss.union.game.sdk.ad.ad_mediation.d.AdSlotFactory;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdNativeBannerAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class PangleMediationAdService implements LGMediationAdService {
    private static PangleMediationAdService instance = null;
    private static final String TAG = "LGUnifyAdManagerImpl";
    static final String REWARD_VIDEO_SLOT_TYPE = "union_reward";
    static final String FULL_VIDEO_SLOT_TYPE = "union_full";

    private PangleMediationAdService() {
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner check under the class lock stops two threads that both saw null from creating two
     * instances.
     */
    public static PangleMediationAdService getInstance() {
        if (instance == null) {
            synchronized (PangleMediationAdService.class) {
                if (instance == null) {
                    instance = new PangleMediationAdService();
                }
            }
        }
        return instance;
    }

    @Override
    public String getSDKVersion() {
        return TTAdSdk.getAdManager().getSDKVersion();
    }

    @Override
    public void blockPersonalizedAds(boolean block) {
        // Blocking maps to "0" and allowing to "1". The stored value is then read back and
        // applied, so the value applied is whatever the config holds after the write.
        AdsPersonalizationConfig.setPersonalizedSetting(block ? "0" : "1");
        AdsPersonalizationConfig.applyPersonalizedSetting(AdsPersonalizationConfig.getPersonalizedSetting());
    }

    @Override
    public String personalizedAdsStatus() {
        return AdsPersonalizationConfig.getPersonalizedStatus();
    }

    @Override
    public void loadSplashAd(Activity activity,
            LGMediationAdSplashAdDTO options,
            MediationSplashAdListener callback) {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadSplashAd() Start");
        final AdSlot adSlot = AdSlotFactory.createAdSlot(options);
        TTSplashAd splashAd = new TTSplashAd(activity, options.codeID);
        // The fallback request info is built from PangleNetworkConfig.APP_ID and defaultAdRitId
        // only when that ID is non-empty; a null or empty ID passes null.
        splashAd.loadAd(adSlot,
                TextUtils.isEmpty(options.defaultAdRitId) ? null : new PangleNetworkRequestInfo(PangleNetworkConfig.APP_ID, options.defaultAdRitId),
                new SplashLoadCallback(this, callback, splashAd),
                options.timeOut);
    }

    @Override
    public void loadRewardVideoAd(Activity activity,
            LGMediationAdRewardVideoAdDTO adOptions,
            @NonNull MediationRewardVideoAdListener callback) {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadRewardVideoAd() Start isExpress = " + (adOptions.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD));
        AdSlot adSlot = AdSlotFactory.createAdSlot(adOptions);
        TTRewardAd rewardAd = new TTRewardAd(activity, adOptions.codeID);
        // Unlike the other load methods, this one wraps the reward ad before loading, so the load
        // and cache events give the listener this same wrapper instance.
        RewardVideoAdWrapper adWrapper = new RewardVideoAdWrapper(rewardAd);
        rewardAd.loadRewardAd(adSlot, new RewardVideoLoadCallback(this, callback, adWrapper));
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity,
            LGMediationAdFullScreenVideoAdDTO adOptions,
            MediationFullScreenVideoAdListener callback) {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadFullScreenVideoAd() Start isExpress = " + (adOptions.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD));
        AdSlot adSlot = AdSlotFactory.createAdSlot(adOptions);
        // The TTFullVideoAd goes to the callback unwrapped; FullVideoLoadCallback's tasks wrap it
        // when they report.
        TTFullVideoAd fullVideoAd = new TTFullVideoAd(activity, adOptions.codeID);
        fullVideoAd.loadFullAd(adSlot, new FullVideoLoadCallback(this, callback, fullVideoAd));
    }

    @Override
    public void loadBannerAd(Activity activity,
            LGMediationAdNativeBannerAdDTO options,
            MediationBannerAdListener callback) {
        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "loadBannerAd() Start");
        AdSlot adSlot = AdSlotFactory.createAdSlot(options);
        TTBannerView ttBannerView = new TTBannerView(activity, options.codeID);
        // Refresh time and close-button permission are set on the view before loadAd, so they are
        // in place when loading starts.
        ttBannerView.setRefreshTime(options.refreshTime);
        ttBannerView.setAllowShowCloseBtn(options.allowShowCloseBtn);
        // The options travel with the callback so the loaded banner can be wrapped together with
        // them.
        ttBannerView.loadAd(adSlot, new BannerLoadCallback(this, callback, ttBannerView, options));
    }

}
