package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * Holds the options for a splash request: a fallback code position and a load timeout.
 */
public class LGMediationAdSplashAdDTO extends LGMediationAdBaseConfigAdDTO {
    // 兜底代码位，为空时不发兜底请求
    public String defaultAdRitId;
    // 加载超时(ms)
    public int timeOut;
}
