package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): a splash ad. A load with a
 * code id reports success; an empty code id reports a load failure. showAd puts a plain solid
 * placeholder view into the container and reports onAdShow; the listener stays reachable, so a run
 * can click or skip as a user would.
 */
public class TTSplashAd {
    public final String codeId;
    public PangleNetworkRequestInfo fallbackRequest;
    public int timeOut;
    public TTSplashAdListener listener;
    public boolean destroyed;
    private final Activity activity;

    public TTSplashAd(Activity activity, String codeId) {
        this.activity = activity;
        this.codeId = codeId;
    }

    /**
     * This stub answers at once and never calls onAdLoadTimeout. The SDK fetches over the network
     * and can time out.
     */
    public void loadAd(AdSlot adSlot, PangleNetworkRequestInfo fallbackRequest, TTSplashAdLoadCallback callback, int timeOut) {
        this.fallbackRequest = fallbackRequest;
        this.timeOut = timeOut;
        if (TextUtils.isEmpty(codeId)) {
            callback.onSplashAdLoadFail(AdError.noCodeId());
        } else {
            callback.onSplashAdLoadSuccess();
        }
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a solid placeholder here, not an ad fetched by the SDK.
     */
    public void showAd(ViewGroup container) {
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
