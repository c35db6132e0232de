/*
 * Persists anti-addiction snapshots in one shared-preferences file, with Account and Device each
 * writing the same five fields under their own keys. update stores an AntiAddictionInfo and info
 * reads it back, while isHoliday, remainTime and serverTime each read a single field. triggerAnti
 * sets a flag keyed by the stored id and server time. After that, remainTime returns 0 until the
 * id or the format2 result of the stored server time changes.
 */
package com.ss.union.game.sdk.core.antiAddiction.config;

import com.ss.union.game.sdk.common.util.DateUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;

public class AntiAddictionConfig {

    /**
     * Both nested classes go through this one file, so a clear here affects Account and Device
     * entries alike.
     */
    private static SPUtils getPrefs() {
        return SPUtils.getInstance("lg_game_anti_addiction");
    }

    public static class Account {

        private static final String KEY_ID = "sp_key_anti_addiction_account_id"; // 防沉迷id值
        private static final String KEY_REMAIN_TIME = "sp_key_anti_addiction_account_remain_time"; // 防沉迷剩余时间
        private static final String KEY_IS_HOLIDAY = "sp_key_anti_addiction_account_is_holiday"; // 是否法定节假日
        private static final String KEY_IS_IN_MINOR_LIMIT = "sp_key_anti_addiction_account_is_in_minor_limit"; // 当前时间是否禁止
        private static final String KEY_SERVER_TIME = "sp_key_anti_addiction_account_server_time"; // 防沉迷服务器时间(s)

        /**
         * Missing keys keep the AntiAddictionInfo defaults. remainingTime stays -1 because
         * resolveRemainingTime is not run here, and serverTime falls back to the device clock at
         * construction.
         */
        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = new AntiAddictionInfo();

            SPUtils sp = AntiAddictionConfig.getPrefs();

            info.id = sp.getString(KEY_ID, info.id);
            info.remainingTime = sp.getInt(KEY_REMAIN_TIME, info.remainingTime);
            info.isHoliday = sp.getBoolean(KEY_IS_HOLIDAY, info.isHoliday);
            info.isInMinorLimit = sp.getBoolean(KEY_IS_IN_MINOR_LIMIT, info.isInMinorLimit);
            info.serverTime = sp.getLong(KEY_SERVER_TIME, info.serverTime);

            return info;
        }

        /**
         * A null info is ignored; otherwise all five fields are written, and remainingTime is
         * stored as is, even when it is -1.
         */
        public static void update(AntiAddictionInfo info) {
            if (info == null) {
                return;
            }
            SPUtils sp = AntiAddictionConfig.getPrefs();

            sp.put(KEY_ID, info.id);
            sp.put(KEY_REMAIN_TIME, info.remainingTime);
            sp.put(KEY_IS_HOLIDAY, info.isHoliday);
            sp.put(KEY_IS_IN_MINOR_LIMIT, info.isInMinorLimit);
            sp.put(KEY_SERVER_TIME, info.serverTime);
        }

        public static boolean isHoliday() {
            return AntiAddictionConfig.getPrefs().getBoolean(KEY_IS_HOLIDAY, false);
        }

        public static int remainTime() {
            SPUtils sp = AntiAddictionConfig.getPrefs();

            // The trigger flag wins over the stored value: a stored 45 still yields 0 once
            // triggerAnti has run for the same key.
            int remainTime = sp.getInt(KEY_REMAIN_TIME, AntiAddictionInfo.DEFAULT_REMAINING_TIME);

            if (hasTriggeredToday()) {
                LogUtils.log("hasTriggerAnti remainTime set 0");

                return 0;
            }

            // Missing or negative values clamp to 0; for example, stored -1 returns 0 and stored
            // 45 returns 45.
            return remainTime < 0 ? 0 : remainTime;
        }

        public static long serverTime() {
            SPUtils sp = AntiAddictionConfig.getPrefs();

            // A missing or non-positive stored time falls back to the device clock in seconds.
            long time = sp.getLong(KEY_SERVER_TIME, -1);

            return time <= 0 ? System.currentTimeMillis() / 1000 : time;
        }

        private static boolean hasTriggeredToday() {
            // The flag key is the stored id, an underscore, then DateUtils.format2 of the server
            // time converted from seconds to milliseconds; an empty id still yields a key.
            String key = AntiAddictionConfig
                    .getPrefs()
                    .getString(KEY_ID, "") + "_" + DateUtils.format2(serverTime() * 1000);

            return AntiAddictionConfig.getPrefs().getBoolean(key, false);
        }

        public static void triggerAnti() {
            // The snapshot is read before the clear so that it can be written back afterwards.
            AntiAddictionInfo info = info();

            // Clearing wipes the whole file, including Device entries and trigger flags under
            // earlier keys, leaving only this scope's rewritten snapshot and the new flag.
            AntiAddictionConfig.getPrefs().clear(true);
            Account.update(info);

            // The key is built from the freshly rewritten id and server time, so it matches what
            // hasTriggeredToday computes until either of them changes.
            String key = AntiAddictionConfig
                    .getPrefs()
                    .getString(KEY_ID, "") + "_" + DateUtils.format2(serverTime() * 1000);

            AntiAddictionConfig.getPrefs().put(key, true);
        }

    }

    /**
     * Mirrors Account with device-scoped keys; because the two scopes share the file, a trigger in
     * either clears the other's stored snapshot.
     */
    public static class Device {

        private static final String KEY_ID = "sp_key_anti_addiction_device_id"; // 防沉迷id值
        private static final String KEY_REMAIN_TIME = "sp_key_anti_addiction_device_remain_time"; // 防沉迷剩余时间
        private static final String KEY_IS_HOLIDAY = "sp_key_anti_addiction_device_is_holiday"; // 是否法定节假日
        private static final String KEY_IS_IN_MINOR_LIMIT = "sp_key_anti_addiction_device_is_in_minor_limit"; // 当前时间是否禁止
        private static final String KEY_SERVER_TIME = "sp_key_anti_addiction_device_server_time"; // 防沉迷服务器时间

        public static AntiAddictionInfo info() {
            AntiAddictionInfo info = new AntiAddictionInfo();

            SPUtils sp = AntiAddictionConfig.getPrefs();

            info.id = sp.getString(KEY_ID, info.id);
            info.remainingTime = sp.getInt(KEY_REMAIN_TIME, info.remainingTime);
            info.isHoliday = sp.getBoolean(KEY_IS_HOLIDAY, info.isHoliday);
            info.isInMinorLimit = sp.getBoolean(KEY_IS_IN_MINOR_LIMIT, info.isInMinorLimit);
            info.serverTime = sp.getLong(KEY_SERVER_TIME, info.serverTime);

            return info;
        }

        public static void update(AntiAddictionInfo info) {
            if (info == null) {
                return;
            }

            SPUtils sp = AntiAddictionConfig.getPrefs();

            sp.put(KEY_ID, info.id);
            sp.put(KEY_REMAIN_TIME, info.remainingTime);
            sp.put(KEY_IS_HOLIDAY, info.isHoliday);
            sp.put(KEY_IS_IN_MINOR_LIMIT, info.isInMinorLimit);
            sp.put(KEY_SERVER_TIME, info.serverTime);
        }

        public static boolean isHoliday() {
            return AntiAddictionConfig.getPrefs().getBoolean(KEY_IS_HOLIDAY, false);
        }

        public static int remainTime() {
            SPUtils sp = AntiAddictionConfig.getPrefs();

            int remainTime = sp.getInt(KEY_REMAIN_TIME, AntiAddictionInfo.DEFAULT_REMAINING_TIME);

            // As in Account, the trigger flag forces 0 before the stored value is clamped.
            if (hasTriggeredToday()) {
                LogUtils.log("hasTriggerAnti remainTime set 0");

                return 0;
            }

            return remainTime < 0 ? 0 : remainTime;
        }

        public static long serverTime() {
            SPUtils sp = AntiAddictionConfig.getPrefs();

            long time = sp.getLong(KEY_SERVER_TIME, -1);

            return time <= 0 ? System.currentTimeMillis() / 1000 : time;
        }

        private static boolean hasTriggeredToday() {
            String key = AntiAddictionConfig
                    .getPrefs()
                    .getString(KEY_ID, "") + "_" + DateUtils.format2(serverTime() * 1000);

            return AntiAddictionConfig.getPrefs().getBoolean(key, false);
        }

        public static void triggerAnti() {
            AntiAddictionInfo info = info();

            // This also clears the Account entries, then restores only the device snapshot before
            // setting the flag.
            AntiAddictionConfig.getPrefs().clear(true);
            Device.update(info);

            String key = AntiAddictionConfig
                    .getPrefs()
                    .getString(KEY_ID, "") + "_" + DateUtils.format2(serverTime() * 1000);

            AntiAddictionConfig.getPrefs().put(key, true);

        }

    }

}
