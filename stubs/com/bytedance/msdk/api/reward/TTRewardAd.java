package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): a reward video ad. A load
 * with a code id reports loaded, then cached; an empty code id reports a load failure.
 */
public class TTRewardAd {
    public final String codeId;

    public TTRewardAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    /**
     * Answers at once here; the SDK first fetches the video over the network.
     */
    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.onRewardVideoLoadFail(AdError.noCodeId());
            return;
        }
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }
}
