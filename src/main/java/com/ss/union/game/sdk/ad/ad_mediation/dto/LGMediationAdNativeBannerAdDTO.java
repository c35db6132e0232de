package com.ss.union.game.sdk.ad.ad_mediation.dto;

/**
 * Holds the options for a banner request: a refresh interval and whether a close button may show.
 */
public class LGMediationAdNativeBannerAdDTO extends LGMediationAdBaseConfigAdDTO {
    // 轮播间隔(s)
    public int refreshTime;
    public boolean allowShowCloseBtn;
}
