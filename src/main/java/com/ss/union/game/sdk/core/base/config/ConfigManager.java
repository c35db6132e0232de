package com.ss.union.game.sdk.core.base.config;

/**
 * Holds login settings as static in-memory flags. The no-user-login flag starts as false in every
 * new process and is never stored.
 */
public class ConfigManager {

    public static class LoginConfig {
        // 设备登录(无用户)，由登录流程设置
        private static boolean noUserLogin = false;

        public static boolean isNoUserLogin() {
            return noUserLogin;
        }

        public static void setNoUserLogin(boolean noUserLogin) {
            LoginConfig.noUserLogin = noUserLogin;
        }
    }
}
