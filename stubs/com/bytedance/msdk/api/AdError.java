package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): the error a failed load
 * reports.
 */
public class AdError {
    public static final int ERROR_CODE_NO_CODE_ID = 40001;

    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A load with an empty code id fails with this error; the SDK gives no message for it.
     */
    public static AdError noCodeId() {
        return new AdError(ERROR_CODE_NO_CODE_ID, null);
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + "}";
    }
}
