/*
 * Holds the app ID of the fallback ad network as a constant.
 */
package com.ss.union.game.sdk.ad.ad_mediation;

public class PangleNetworkConfig {
    // 兜底广告网络的APPID
    public static final String APP_ID = "YOUR_PANGLE_APP_ID";
}
