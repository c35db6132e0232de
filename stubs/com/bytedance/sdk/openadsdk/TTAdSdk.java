package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's entry point (an ad service, not rebuilt here): its version, and the
 * personalized-ads setting it was last given ("1" personalized, "0" not).
 */
public class TTAdSdk {
    private static final AdManager adManager = new AdManager();

    public static AdManager getAdManager() {
        return adManager;
    }

    public static class AdManager {
        public String personalizedSetting;

        /**
         * Returns a fixed string here; the SDK reports its own version.
         */
        public String getSDKVersion() {
            return "0.0.0-standin";
        }

        public void setPersonalizedSetting(String setting) {
            personalizedSetting = setting;
        }
    }
}
