package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

/**
 * Stand-in for the ad mediation SDK (an ad service, not rebuilt here): a full-screen video ad. A
 * load with a code id reports loaded, then cached; an empty code id reports a load failure.
 */
public class TTFullVideoAd {
    public final String codeId;

    public TTFullVideoAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    /**
     * Answers at once here; the SDK first fetches the video over the network.
     */
    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        if (TextUtils.isEmpty(codeId)) {
            callback.onFullVideoLoadFail(AdError.noCodeId());
            return;
        }
        callback.onFullVideoAdLoad();
        callback.onFullVideoCached();
    }
}
