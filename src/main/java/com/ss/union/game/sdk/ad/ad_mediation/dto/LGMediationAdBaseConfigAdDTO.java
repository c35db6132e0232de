/*
 * Holds the settings every ad request carries: a code ID and an ad type.
 */
package com.ss.union.game.sdk.ad.ad_mediation.dto;

public class LGMediationAdBaseConfigAdDTO {

    public enum Type {
        TYPE_NATIVE_AD,
        TYPE_EXPRESS_AD
    }

    public String codeID;
    /**
     * Requests are native unless a caller sets express.
     */
    public Type type = Type.TYPE_NATIVE_AD;
}
