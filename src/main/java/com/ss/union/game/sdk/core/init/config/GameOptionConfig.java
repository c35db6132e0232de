/*
 * Saves the SDK's remote option bundle into one shared-preferences store and exposes typed reads
 * for each feature section. updateGameOption is the only caller of the private save methods in
 * this class. It hands each sub-config of a GameSDKOption to the matching nested class, which
 * writes its fields under that section's own keys. The getters later read those keys with fixed
 * defaults, so any getter called before the first update returns its default. Video share entries
 * go to a database table instead, the upgrade config is kept only in a static field, and the
 * splash-ad section keeps its own daily load counter.
 */
package com.ss.union.game.sdk.core.init.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.database.GameDatabase;
import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.init.bean.GameSDKOption;

import java.util.List;

public class GameOptionConfig {

    /**
     * Holds only static members. The nested classes share getPreferences, declared near the
     * bottom, and updateGameOption spreads the incoming config across them.
     */
    public final static class GameOption {

        /**
         * Tracks a daily share allowance copied from config, together with the codes and messages
         * callers report when a share is refused.
         */
        public final static class HighQualityVideo {

            static final int noQualityVideoCode = -3000;// 当前没有优质视频
            static final String noQualityVideoMessage = "您当前没有优质视频需要分享";

            /**
             * Unlike the neighbouring codes, this one has no paired message here.
             */
            static final int timeoutCode = 30000;

            static final int shareLimitCode = -3001;// 当天分享到次数已经达到上限
            static final String shareLimitMessage = "本日分享次数已经用完,请明日再分享";

            static final int noNetworkCode = 10002;// 无可用的网络模式
            static final String noNetworkMessage = "请连接网络再分享";

            private final static String lastUpdateTimeKey = "sp_key_high_quality_video_last_update_time";
            private final static String shareCountKey = "sp_key_high_quality_video_share_count";

            /**
             * Returns the allowance last written by saveHighQualityVideo, or 0 before any config
             * arrives. Nothing in this class lowers the value.
             */
            public static int getShareCount() {

                return getPreferences().getInt(shareCountKey, 0);
            }

            /**
             * Refreshes the stored allowance at most once per calendar day. The first save ever,
             * or the first save on a day different from the stored timestamp, overwrites both
             * timestamp and count. Later saves on the same day leave the count alone, so a changed
             * server value waits until the next day. Example: a save at 09:00 with 5 followed by a
             * save at 15:00 with 8 keeps 5, and a save the next morning stores 8.
             */
            private static void saveHighQualityVideo(GameSDKOption.HighQualityVideoConfig video) {
                if (video != null) {
                    // A stored value of 0 means nothing was ever saved, and the next branch treats
                    // that as the first run.
                    long lastUpdateTime = getPreferences().getLong(lastUpdateTimeKey, 0);
                    // 第一次创建时更新
                    if (lastUpdateTime <= 0) {
                        getPreferences().put(lastUpdateTimeKey, System.currentTimeMillis());
                        getPreferences().put(shareCountKey, video.getShareCount());
                    } else {
                        // 无效时间，和上次更新不是同一天
                        if (!DateUtils.isSameDay(lastUpdateTime, System.currentTimeMillis())) {
                            getPreferences().put(lastUpdateTimeKey, System.currentTimeMillis());
                            getPreferences().put(shareCountKey, video.getShareCount());

                        }
                    }
                    // Share entries are inserted on every save, whatever the day check decided. A
                    // null or empty list skips the database call.
                    List<GameSDKOption.VideoShareConfig> configs = video.getVideoShareConfigs();
                    if (configs != null && configs.size() > 0) {
                        GameDatabase.getInstance(GlobalApplicationUtils.getContext()).videoShareConfigDao().insertAll(configs);
                    }
                }
            }

            /**
             * The DAO query chooses which entry to return; no filtering happens here.
             */
            public static GameSDKOption.VideoShareConfig queryShouldShowVideo() {
                return GameDatabase.getInstance(GlobalApplicationUtils.getContext()).videoShareConfigDao().queryShouldShowVideo();
            }

        }

        /**
         * Mirrors a switch status, code and message as three separate keys. Reads default to
         * disabled, 0 and empty text.
         */
        public final static class MV {

            private final static String statusKey = "sp_key_mv_switch_status";
            private final static String codeKey = "sp_key_mv_switch_code";
            private final static String messageKey = "sp_key_mv_switch_message";

            /**
             * A null section keeps whatever an earlier update stored.
             */
            private static void saveMv(GameSDKOption.MvConfig mv) {
                if (mv != null) {
                    getPreferences().put(statusKey, mv.isEnable());
                    getPreferences().put(codeKey, mv.getCode());
                    getPreferences().put(messageKey, mv.getMessage());
                }
            }

            public static boolean mvEnable() {
                return getPreferences().getBoolean(statusKey, false);
            }

            public static int getCode() {
                return getPreferences().getInt(codeKey, 0);
            }

            public static String getMessage() {
                return getPreferences().getString(messageKey, "");
            }
        }

        /**
         * Same layout as MV under its own key prefix, so the two switches never overwrite each
         * other.
         */
        public final static class ScreenRecord {

            private final static String statusKey = "sp_key_record_screen_switch_status";
            private final static String codeKey = "sp_key_record_screen_switch_code";
            private final static String messageKey = "sp_key_record_screen_switch_message";

            private static void saveScreenRecord(GameSDKOption.ScreenRecordConfig screenRecord) {
                if (screenRecord != null) {
                    getPreferences().put(statusKey, screenRecord.isEnable());
                    getPreferences().put(codeKey, screenRecord.getCode());
                    getPreferences().put(messageKey, screenRecord.getMessage());
                }
            }

            public static boolean recordScreenEnable() {
                return getPreferences().getBoolean(statusKey, false);
            }

            public static int getCode() {
                return getPreferences().getInt(codeKey, 0);
            }

            public static String getMessage() {
                return getPreferences().getString(messageKey, "");
            }
        }


        public final static class VE {
            private final static String useHuaweiEncodingKey = "sp_key_ve_use_huawei_encoding";
            private final static String dyShareTopicKey = "sp_key_ve_dy_share_topic";
            private final static String effectDownloadUrlKey = "sp_key_effect_download_url";
            private final static String effectChecksumKey = "sp_key_effect_checksum";
            private final static String bgmDownloadUrlKey = "sp_key_bgm_download_url";
            private final static String bgmChecksumKey = "sp_key_bgm_checksum";

            /**
             * Copies six fields straight from the config. A null config leaves all previous values
             * in place.
             */
            private static void saveVE(GameSDKOption.VeConfig ve) {
                if (ve != null) {
                    getPreferences().put(useHuaweiEncodingKey, ve.useHuaweiEncoding);
                    getPreferences().put(dyShareTopicKey, ve.dyShareTopic);
                    getPreferences().put(effectDownloadUrlKey, ve.effectDownloadUrl);
                    getPreferences().put(effectChecksumKey, ve.effectChecksum);
                    getPreferences().put(bgmDownloadUrlKey, ve.bgmDownloadUrl);
                    getPreferences().put(bgmChecksumKey, ve.bgmChecksum);
                }
            }

            public static boolean useHuaWeiEncoding() {
                return getPreferences().getBoolean(useHuaweiEncodingKey, false);
            }

            public static String getDyShareTopic() {
                return getPreferences().getString(dyShareTopicKey, "");
            }

            public static String getEffectDownloadUrl() {
                return getPreferences().getString(effectDownloadUrlKey, "");
            }

            /**
             * Returns the checksum saved alongside the effect address, or empty when none was
             * saved.
             */
            public static String getEffectDownloadMD5() {
                return getPreferences().getString(effectChecksumKey, "");
            }

            public static String getBgmDownloadUrl() {
                return getPreferences().getString(bgmDownloadUrlKey, "");
            }

            public static String getBgmDownloadMD5() {
                return getPreferences().getString(bgmChecksumKey, "");
            }
        }

        /**
         * Holds an A/B group, an on/off flag and a load frequency for splash ads. It also counts
         * load attempts per day, and isCanLoadAd uses that count to decide each time whether an ad
         * may load.
         */
        public final static class SplashAdTest {

            private final static String groupKey = "sp_key_splash_ad_config_group";
            private final static String enableKey = "sp_key_splash_ad_config_enable";
            private final static String frequencyKey = "sp_key_splash_ad_config_frequency";

            /**
             * The analytics event fires only when the saved group string is one of the four
             * recognised names. getGroupType then returns that real group rather than its
             * fallback.
             */
            private static void saveSplashAdTest(GameSDKOption.SplashAdConfig ad) {
                if (ad != null) {
                    getPreferences().put(groupKey, ad.group);
                    getPreferences().put(enableKey, ad.enable);
                    getPreferences().put(frequencyKey, ad.frequency);
                    if (isEnterGroup()) PageStater.V1.onEvent("Splash_ads", "group", getGroupType().getValue());
                }
            }


            /**
             * 组标记
             */
            public static GameSDKOption.SplashAdConfig.GroupType getGroupType() {
                // A missing or unknown group falls back to A, which isCanLoadAd treats as never
                // load.
                GameSDKOption.SplashAdConfig.GroupType type = loadGroupType();
                if (type == null) {
                    return GameSDKOption.SplashAdConfig.GroupType.A;
                }
                return type;
            }

            /**
             * Reads the enable flag and is true only for 1. A missing value gives 0 and so false.
             */
            public static boolean isOpen() {
                int open = getPreferences().getInt(enableKey, 0);
                return open == 1;
            }

            /**
             * 是否加入abtest测试组
             */
            public static boolean isEnterGroup() {
                // True only when the stored string parses to a known group. This is what gates the
                // counting in isCanLoadAd.
                GameSDKOption.SplashAdConfig.GroupType type = loadGroupType();
                return type != null;
            }

            /**
             * 得到广告刷新频率
             */
            public static int getAdLoadFrequency() {
                return getPreferences().getInt(frequencyKey, 0);
            }

            private final static String loadTimesOnDayKey = "sp_key_splash_ad_config_load_times_on_day";
            private final static String loadLastTimeKey = "sp_key_splash_ad_config_load_last_time";

            /**
             * 是否加载开屏广告
             */
            public static boolean isCanLoadAd() {
                // With the flag off, the method returns before touching the counter, so calls
                // during that time do not advance it.
                if (!isOpen()) return false;
                boolean canLoadAd = false;
                if (isEnterGroup()) {
                    int loadTimesOnDay = getLoadTimesOnDay();
                    // 已经不是同一天了
                    if (!DateUtils.isSameDay(System.currentTimeMillis(), getPreferences().getLong(loadLastTimeKey, 0))) {
                        loadTimesOnDay = 0;
                    }

                    int adLoadFrequency = getAdLoadFrequency();
                    // The group picks the rule. A never loads, B1 loads only on the first call of
                    // the day, B2 loads on every frequency-th call counting from the first, and B3
                    // always loads. Example for B2 with frequency 3: counters 0, 1, 2 and 3 give
                    // true, false, false and true. A frequency of 0 or less allows every call and
                    // is tested first, so the modulo never divides by zero.
                    switch (getGroupType()) {
                        case A:
                            canLoadAd = false;
                            break;
                        case B1:
                            canLoadAd = (loadTimesOnDay == 0);
                            break;
                        case B2:
                            canLoadAd = (adLoadFrequency <= 0) || (loadTimesOnDay % adLoadFrequency == 0);
                            break;
                        case B3:
                            canLoadAd = true;
                            break;
                    }

                    // Timestamp and counter are written whether or not a load was allowed, so
                    // every call inside a group counts as one attempt. With the reset above, the
                    // first call on a new day stores 1.
                    getPreferences().put(loadLastTimeKey, System.currentTimeMillis());
                    setLoadTimesOnDay(loadTimesOnDay + 1);
                }
                return canLoadAd;
            }

            /**
             * 通过本地获取一次组标记
             */
            private static GameSDKOption.SplashAdConfig.GroupType loadGroupType() {
                // 没有配置默认为为分组
                String s = getPreferences().getString(groupKey);
                // Checks the text against the four names before calling valueOf, so valueOf only
                // ever sees one of them. Anything else, including empty text, yields null, meaning
                // not in a group.
                if (!TextUtils.isEmpty(s) && (s.equals("A") || s.equals("B1") || s.equals("B2") || s.equals("B3"))) {
                    return GameSDKOption.SplashAdConfig.GroupType.valueOf(s);
                }
                return null;
            }

            private static int getLoadTimesOnDay() {
                return getPreferences().getInt(loadTimesOnDayKey, 0);
            }

            private static void setLoadTimesOnDay(int loadTimesOnDay) {
                getPreferences().put(loadTimesOnDayKey, loadTimesOnDay);
            }
        }

        /**
         * Float-ball settings. Reads default to hidden and an empty icon.
         */
        public final static class VApp {

            private final static String floatBallCanShowKey = "sp_key_vapp_float_ball_can_show";
            private final static String floatBallIconKey = "sp_key_vapp_float_ball_icon";
            private final static String floatBallClickUrlKey = "sp_key_vapp_float_ball_click_url";

            private static void saveVApp(GameSDKOption.VAppConfig vapp) {
                if (vapp != null) {
                    getPreferences().put(floatBallCanShowKey, vapp.floatBallCanShow);
                    getPreferences().put(floatBallIconKey, vapp.floatBallIcon);
                    getPreferences().put(floatBallClickUrlKey, vapp.floatBallClickUrl);
                }
            }

            public static boolean floatBallCanShow() {
                return getPreferences().getBoolean(floatBallCanShowKey, false);
            }

            public static String floatBallClickUrl() {
                // Unlike the other string getters, this one falls back to a fixed non-empty
                // address when nothing is stored.
                return getPreferences().getString(floatBallClickUrlKey, "https://community.example/v/front/community");
            }

            public static String floatBallIcon() {
                return getPreferences().getString(floatBallIconKey, "");
            }
        }

        /**
         * A single text value, empty until a config with this section arrives.
         */
        public static class AgeTip {
            private final static String ageTipsContentKey = "SP_KEY_AGE_TIPS_CONTENT";

            private static void saveAgeTipsContent(GameSDKOption.AgeTipConfig tips) {
                if (tips != null) {
                    getPreferences().put(ageTipsContentKey, tips.content);
                }
            }

            public static String ageTipsContent() {
                return getPreferences().getString(ageTipsContentKey, "");
            }
        }

        public static class AppUpgrade {
            /**
             * Kept only in memory and never persisted, so it is null after a restart until the
             * next update. Each update overwrites it, even with null.
             */
            public static GameSDKOption.AppUpgradeConfig mAppUpgradeConfig;
        }

        public final static class AntiAddiction {
            /**
             * These two strings are the values that the stored unverified-user restriction state
             * is compared against.
             */
            public static final String ANTI_ADDICTION_UNVERIFIED_GUEST = "GUEST";
            public static final String ANTI_ADDICTION_UNVERIFIED_TEENAGE = "MINOR";

            public final static class Pay {
                private final static String payAntiAddictionKey = "sp_key_pay_anti_addiction";

                /**
                 * Stores only the on/off flag. Reads default to disabled.
                 */
                private static void savePay(GameSDKOption.PayAntiAddictionConfig pay) {
                    if (pay != null) {
                        getPreferences().put(payAntiAddictionKey, pay.enableAntiAddiction);
                    }
                }

                public static boolean isEnableAntiAddiction() {
                    return getPreferences().getBoolean(payAntiAddictionKey, false);
                }
            }


            /**
             * Device-scoped settings. Account below holds the same five fields under different
             * keys, so the two scopes are configured independently.
             */
            public final static class Device {

                private final static String showRealNameWindowAutoKey = "sp_key_anti_addiction_device_show_real_name_window_auto"; //是否自动弹出实名窗口，默认不开启
                private final static String realNameWindowCanCloseKey = "sp_key_anti_addiction_device_real_name_window_can_close"; //实名窗口是否可关闭，默认true
                private final static String canPlayInNightForUnRealNameKey = "sp_key_anti_addiction_device_can_play_in_night_for_unreal_name"; //非实名用户是否可在夜间游戏，默认开启
                private final static String canPlayInNightForYoungKey = "sp_key_anti_addiction_device_can_play_in_night_for_young"; //未成年用户是否可在夜间游戏，默认开启
                private final static String defaultAntiAddictionForUnRealNameKey = "sp_key_anti_addiction_device_default_anti_addiction_for_unreal_name"; //非实名用户限制状态，默认为MINOR（未成年），为GUEST时为游客

                /**
                 * Writes all five fields together. A null config leaves the previous device values
                 * untouched.
                 */
                private static void saveDevice(GameSDKOption.AntiAddictionConfig device) {
                    if (device != null) {
                        getPreferences().put(showRealNameWindowAutoKey, device.showRealNameWindowAuto);
                        getPreferences().put(realNameWindowCanCloseKey, device.realNameWindowCanClose);
                        getPreferences().put(canPlayInNightForUnRealNameKey, device.canPlayInNightForUnRealName);
                        getPreferences().put(canPlayInNightForYoungKey, device.canPlayInNightForYoung);
                        getPreferences().put(defaultAntiAddictionForUnRealNameKey, device.defaultAntiAddictionForUnRealName);
                    }
                }

                public static boolean isShowRealNameWindowAuto() {
                    return getPreferences().getBoolean(showRealNameWindowAutoKey, false);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getPreferences().getBoolean(realNameWindowCanCloseKey, true);
                }

                public static boolean isCanPlayIn22To8ForUnRealName() {
                    return getPreferences().getBoolean(canPlayInNightForUnRealNameKey, true);
                }

                public static boolean isCanPlayIn22To8ForYoung() {
                    return getPreferences().getBoolean(canPlayInNightForYoungKey, true);
                }

                public static String getDefaultAntiAddictionForUnRealName() {
                    // Falls back to MINOR when nothing is stored, so the guest check below stays
                    // false until a config explicitly stores GUEST.
                    return getPreferences().getString(defaultAntiAddictionForUnRealNameKey, ANTI_ADDICTION_UNVERIFIED_TEENAGE);
                }

                public static boolean defaultAntiAddictionForUnRealNamIsGuest() {
                    // An exact, case-sensitive match against GUEST. Account has no counterpart of
                    // this check.
                    return ANTI_ADDICTION_UNVERIFIED_GUEST.equals(getDefaultAntiAddictionForUnRealName());
                }
            }

            /**
             * Same fields and defaults as Device, stored under account-specific keys.
             */
            public final static class Account {
                private final static String showRealNameWindowAutoKey = "sp_key_anti_addiction_account_show_real_name_window_auto"; //是否自动弹出实名窗口，默认不开启
                private final static String realNameWindowCanCloseKey = "sp_key_anti_addiction_account_real_name_window_can_close"; //实名窗口是否可关闭，默认true
                private final static String canPlayInNightForUnRealNameKey = "sp_key_anti_addiction_account_can_play_in_night_for_unreal_name"; //非实名用户是否可在夜间游戏，默认开启
                private final static String canPlayInNightForYoungKey = "sp_key_anti_addiction_account_can_play_in_night_for_young"; //未成年用户是否可在夜间游戏，默认开启
                private final static String defaultAntiAddictionForUnRealNameKey = "sp_key_anti_addiction_account_default_anti_addiction_for_unreal_name"; //非实名用户限制状态，默认为MINOR（未成年）

                /**
                 * A null account config keeps earlier account values. It does not touch the Device
                 * keys.
                 */
                private static void saveAccount(GameSDKOption.AntiAddictionConfig account) {
                    if (account != null) {
                        getPreferences().put(showRealNameWindowAutoKey, account.showRealNameWindowAuto);
                        getPreferences().put(realNameWindowCanCloseKey, account.realNameWindowCanClose);
                        getPreferences().put(canPlayInNightForUnRealNameKey, account.canPlayInNightForUnRealName);
                        getPreferences().put(canPlayInNightForYoungKey, account.canPlayInNightForYoung);
                        getPreferences().put(defaultAntiAddictionForUnRealNameKey, account.defaultAntiAddictionForUnRealName);
                    }
                }

                public static boolean isShowRealNameWindowAuto() {
                    return getPreferences().getBoolean(showRealNameWindowAutoKey, false);
                }

                public static boolean isRealNameWindowCanClose() {
                    return getPreferences().getBoolean(realNameWindowCanCloseKey, true);
                }

                public static boolean isCanPlayIn22To8ForUnRealName() {
                    return getPreferences().getBoolean(canPlayInNightForUnRealNameKey, true);
                }

                public static boolean isCanPlayIn22To8ForYoung() {
                    return getPreferences().getBoolean(canPlayInNightForYoungKey, true);
                }

                public static String getDefaultAntiAddictionForUnRealName() {
                    return getPreferences().getString(defaultAntiAddictionForUnRealNameKey, ANTI_ADDICTION_UNVERIFIED_TEENAGE);
                }
            }

        }

        /**
         * Every section reads and writes through this one named store, and the key prefixes keep
         * the sections apart. The store is looked up on each call rather than cached in a field.
         */
        private static SPUtils getPreferences() {
            return SPUtils.getInstance("lg_game_option");
        }

        /**
         * A null option does nothing. Sections are saved one after another, and a null sub-config
         * skips only its own section. The three anti-addiction configs are read through the
         * antiAddictionConfig field.
         */
        public static void updateGameOption(GameSDKOption gameOption) {
            if (gameOption != null) {
                ScreenRecord.saveScreenRecord(gameOption.screenRecordConfig);
                MV.saveMv(gameOption.mvConfig);
                HighQualityVideo.saveHighQualityVideo(gameOption.highQualityVideoConfig);
                VE.saveVE(gameOption.veConfig);
                // Saving this section may log an analytics event as a side effect.
                SplashAdTest.saveSplashAdTest(gameOption.splashAdConfig);
                AntiAddiction.Account.saveAccount(gameOption.antiAddictionConfig.accountConfig);
                AntiAddiction.Device.saveDevice(gameOption.antiAddictionConfig.deviceConfig);
                AntiAddiction.Pay.savePay(gameOption.antiAddictionConfig.payConfig);
                VApp.saveVApp(gameOption.vAppConfig);
                AgeTip.saveAgeTipsContent(gameOption.ageTipConfig);
                AppUpgrade.mAppUpgradeConfig = gameOption.appUpgradeConfig;
            }
        }

    }
}
