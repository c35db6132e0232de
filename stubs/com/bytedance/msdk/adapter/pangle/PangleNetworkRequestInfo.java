package com.bytedance.msdk.adapter.pangle;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): the fallback request to
 * one ad network.
 */
public class PangleNetworkRequestInfo {
    public final String appId;
    public final String ritId;

    public PangleNetworkRequestInfo(String appId, String ritId) {
        this.appId = appId;
        this.ritId = ritId;
    }
}
