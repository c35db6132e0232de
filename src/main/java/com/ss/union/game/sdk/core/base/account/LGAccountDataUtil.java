package com.ss.union.game.sdk.core.base.account;

/**
 * Holds in memory whether the current account is a visitor. It starts as false in every new
 * process.
 */
public class LGAccountDataUtil {
    // 当前账号是否游客，由登录流程设置
    private static boolean visitor = false;

    public static boolean isVisitor() {
        return visitor;
    }

    public static void setVisitor(boolean visitor) {
        LGAccountDataUtil.visitor = visitor;
    }
}
