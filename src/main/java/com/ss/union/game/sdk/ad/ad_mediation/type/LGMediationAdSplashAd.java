package com.ss.union.game.sdk.ad.ad_mediation.type;

import android.app.Activity;

/**
 * A loaded splash ad. The game registers a callback for clicks, showing, skipping and dismissal,
 * shows the ad in an activity, and destroys it afterwards.
 */
public interface LGMediationAdSplashAd {

    interface InteractionCallback {
        void onAdClicked();

        void onAdShow();

        void onAdSkip();

        void onAdDismiss();
    }

    void setInteractionCallback(InteractionCallback callback);

    void showAd(Activity activity);

    void destroy();
}
