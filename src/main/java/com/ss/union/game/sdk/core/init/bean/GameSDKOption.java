/*
 * Holds the options the server sends, one object per feature. Each field stays null unless the
 * server included that part. antiAddictionConfig starts as an empty object, with all three of its
 * parts null.
 */
package com.ss.union.game.sdk.core.init.bean;

import java.util.List;

/**
 * The game options the server hands out. A part left null keeps what was stored for it before.
 */
public class GameSDKOption {

    public ScreenRecordConfig screenRecordConfig;
    public MvConfig mvConfig;
    public HighQualityVideoConfig highQualityVideoConfig;
    public VeConfig veConfig;
    public SplashAdConfig splashAdConfig;
    /**
     * Unlike the other parts, this one is non-null by default.
     */
    public AntiAddictionOptions antiAddictionConfig = new AntiAddictionOptions();
    public VAppConfig vAppConfig;
    public AgeTipConfig ageTipConfig;
    public AppUpgradeConfig appUpgradeConfig;

    /**
     * A feature switch with the code and message shown when it is off.
     */
    public static class SwitchConfig {
        public boolean enable;
        public int code;
        public String message;

        public boolean isEnable() {
            return enable;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ScreenRecordConfig extends SwitchConfig {
    }

    public static class MvConfig extends SwitchConfig {
    }

    public static class HighQualityVideoConfig {
        // 每日可分享次数
        public int shareCount;
        /**
         * May be null when the server sent no videos.
         */
        public List<VideoShareConfig> videoShareConfigs;

        public int getShareCount() {
            return shareCount;
        }

        public List<VideoShareConfig> getVideoShareConfigs() {
            return videoShareConfigs;
        }
    }

    public static class VideoShareConfig {
        public String id;
        public String videoUrl;

        public VideoShareConfig(String id, String videoUrl) {
            this.id = id;
            this.videoUrl = videoUrl;
        }
    }

    public static class VeConfig {
        public boolean useHuaweiEncoding;
        public String dyShareTopic;
        public String effectDownloadUrl;
        public String effectChecksum;
        public String bgmDownloadUrl;
        public String bgmChecksum;
    }

    public static class SplashAdConfig {
        public enum GroupType {
            A, B1, B2, B3;

            /**
             * The value is the constant's name, so B3 gives "B3".
             */
            public String getValue() {
                return name();
            }
        }

        // 实验分组名：A、B1、B2、B3，其他值为未入组
        public String group;
        // 1为开启
        public int enable;
        // B2组的加载频率
        public int frequency;
    }

    public static class AntiAddictionOptions {
        public AntiAddictionConfig accountConfig;
        public AntiAddictionConfig deviceConfig;
        public PayAntiAddictionConfig payConfig;
    }

    public static class AntiAddictionConfig {
        public boolean showRealNameWindowAuto;
        /**
         * These defaults apply when the server omits a field: the window can be closed, night play
         * is allowed, and an unverified player is treated as "MINOR".
         */
        public boolean realNameWindowCanClose = true;
        public boolean canPlayInNightForUnRealName = true;
        public boolean canPlayInNightForYoung = true;
        public String defaultAntiAddictionForUnRealName = "MINOR";
    }

    public static class PayAntiAddictionConfig {
        /**
         * Anti-addiction limits on payment are off unless the server turns them on.
         */
        public boolean enableAntiAddiction;
    }

    public static class VAppConfig {
        public boolean floatBallCanShow;
        public String floatBallIcon;
        public String floatBallClickUrl;
    }

    public static class AgeTipConfig {
        public String content;
    }

    /**
     * Carries no fields.
     */
    public static class AppUpgradeConfig {
    }
}
