/*
 * Holds one anti-addiction status snapshot: an id, the remaining play time, holiday and
 * minor-curfew flags, and a server time in seconds. parse fills it from the "data" object of a
 * server JSON reply, and replaces an absent remaining time with a fallback picked from the login
 * mode and account type.
 */
package com.ss.union.game.sdk.core.antiAddiction.bean;

import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONObject;

public class AntiAddictionInfo {

    public static final int ACCOUNT_DEFAULT_GUEST_REMAINING_TIME = 60;
    public static final int ACCOUNT_DEFAULT_TEENAGE_REMAINING_TIME = 90;
    public static final int DEVICE_DEFAULT_REMAINING_TIME = 90;
    /**
     * -1 marks the remaining time as unknown, and resolveRemainingTime swaps it for one of the
     * three defaults above.
     */
    public static final int DEFAULT_REMAINING_TIME = -1;

    private static final int MINUTES_PER_DAY = 24 * 60;

    public String id = "";
    public int remainingTime = DEFAULT_REMAINING_TIME;
    public boolean isHoliday = false;
    public boolean isInMinorLimit = false;
    public long serverTime = System.currentTimeMillis() / 1000;

    private int resolveRemainingTime() {
        // Only -1 is replaced and other values pass through. Device-level login gives 90 whatever
        // the account; otherwise a visitor gets 60 and any other account gets 90.
        if (remainingTime == DEFAULT_REMAINING_TIME) {
            if (ConfigManager.LoginConfig.isNoUserLogin()) {
                remainingTime = DEVICE_DEFAULT_REMAINING_TIME;
            } else {
                if (LGAccountDataUtil.isVisitor()) {
                    remainingTime = ACCOUNT_DEFAULT_GUEST_REMAINING_TIME;
                } else {
                    remainingTime = ACCOUNT_DEFAULT_TEENAGE_REMAINING_TIME;
                }
            }
        }
        return remainingTime;
    }

    public boolean isEnableAntiAddiction() {
        // Only a remaining time of exactly 1440 (24 * 60) turns the check off, so the fallbacks 60
        // and 90 keep it on.
        return remainingTime != MINUTES_PER_DAY;
    }

    public void parse(JSONObject jsonObject, long serverTime, String id) {
        // Null input, or a reply without "data", leaves every field unchanged, id and serverTime
        // included.
        if (jsonObject == null) {
            return;
        }
        JSONObject data = jsonObject.optJSONObject("data");
        if (data == null) {
            return;
        }

        this.serverTime = serverTime;
        this.id = id;
        remainingTime = data.optInt("remaining_game_time", DEFAULT_REMAINING_TIME); // 剩余游戏时间
        remainingTime = resolveRemainingTime(); // 根据兜底时间调整剩余游戏时间
        isHoliday = data.optBoolean("is_legal_holiday", isHoliday); // 是否法定节假日
        isInMinorLimit = data.optBoolean("is_prohibition_time_for_minors", isInMinorLimit); // 当前时间是否在禁止中
    }
}
