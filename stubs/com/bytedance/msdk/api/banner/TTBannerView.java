package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): a banner view. A load with
 * a code id reports loaded; an empty code id reports a load failure.
 */
public class TTBannerView extends FrameLayout {
    public final String codeId;
    public int refreshTime;
    public boolean allowShowCloseBtn;

    public TTBannerView(Activity activity, String codeId) {
        super(activity);
        this.codeId = codeId;
    }

    public void setRefreshTime(int refreshTime) {
        this.refreshTime = refreshTime;
    }

    public void setAllowShowCloseBtn(boolean allowShowCloseBtn) {
        this.allowShowCloseBtn = allowShowCloseBtn;
    }

    /**
     * This stub answers at once, unlike the SDK, which fetches the ad over the network first.
     */
    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.onAdFailedToLoad(AdError.noCodeId());
        } else {
            callback.onAdLoaded();
        }
    }
}
