package com.bytedance.msdk.api;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): what a load asks for.
 */
public class AdSlot {
    public static final int TYPE_EXPRESS_AD = 1;
    public static final int TYPE_NATIVE_AD = 2;

    public final String codeId;
    public final int adStyleType;

    public AdSlot(String codeId, int adStyleType) {
        this.codeId = codeId;
        this.adStyleType = adStyleType;
    }
}
