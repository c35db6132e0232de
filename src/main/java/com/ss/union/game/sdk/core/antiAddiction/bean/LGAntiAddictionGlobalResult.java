package com.ss.union.game.sdk.core.antiAddiction.bean;

/**
 * Carries an anti-addiction result: whether it popped up automatically, plus an error number.
 */
public class LGAntiAddictionGlobalResult {
    // 是否由SDK自动弹出
    public boolean autoPopup;
    private int errno;

    public int getErrno() {
        return errno;
    }

    public void setErrno(int errno) {
        this.errno = errno;
    }
}
