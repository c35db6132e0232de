/*
 * Stores the personalized-ads choice in its own preferences file and pushes it to the ad library.
 * Storing and applying are separate calls, so a caller that wants the choice both kept and in
 * effect must call both setPersonalizedSetting and applyPersonalizedSetting.
 */
package com.ss.union.game.sdk.ad.ad_mediation.b;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.game.sdk.common.util.SPUtils;

/**
 * The personalized-ads setting: "1" personalized, "0" not.
 */
public class AdsPersonalizationConfig {
    private static final String KEY_PERSONALIZED_SETTING = "sp_key_ads_personalized_setting";
    private static final String PERSONALIZED = "1";

    /**
     * Each call opens a fresh SPUtils on the same file name, so every reader sees the same stored
     * value.
     */
    private static SPUtils getPrefs() {
        return SPUtils.getInstance("lg_ads_personalization");
    }

    public static void setPersonalizedSetting(String setting) {
        getPrefs().put(KEY_PERSONALIZED_SETTING, setting);
    }

    public static String getPersonalizedSetting() {
        // When nothing is stored, this returns "" rather than null.
        return getPrefs().getString(KEY_PERSONALIZED_SETTING);
    }

    public static void applyPersonalizedSetting(String setting) {
        // Passes the setting to the ad library only; nothing is saved here.
        TTAdSdk.getAdManager().setPersonalizedSetting(setting);
    }

    /**
     * The stored setting, or personalized when none is stored.
     */
    public static String getPersonalizedStatus() {
        String setting = getPersonalizedSetting();
        // Nothing stored gives "" and so "1". A stored "0" is returned as "0".
        return TextUtils.isEmpty(setting) ? PERSONALIZED : setting;
    }
}
