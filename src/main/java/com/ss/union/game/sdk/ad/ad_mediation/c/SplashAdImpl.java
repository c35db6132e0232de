/*
 * Shows a loaded splash ad in a full-screen FrameLayout added directly to the host activity's
 * window, and tears it down when the ad ends. showAd needs an InteractionCallback set first and
 * moves itself to the main thread if needed. It wires the SDK splash listener to relay click, show
 * and skip to that callback on the main thread, then adds the container and has the SDK draw into
 * it. The dismiss event, a skip, a failed add and destroy all end in dismiss, which removes the
 * container and reports onAdDismiss once.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.ss.union.game.sdk.ad.ad_mediation.type.LGMediationAdSplashAd;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

import java.util.Objects;

public class SplashAdImpl implements LGMediationAdSplashAd {
    public static final String TAG = "LGMediationAdSplashAdImpl";
    private TTSplashAd splashAd;
    private Activity activity;
    /**
     * Becomes non-null once showAd gets past its guards, which turns later showAd calls into
     * no-ops. Dismiss does not clear it, so one instance shows at most once.
     */
    private FrameLayout containerView;
    private InteractionCallback interactionCallback;
    /**
     * Guards dismiss so the container is removed and onAdDismiss fires at most once per instance.
     * The skip, dismiss and failure paths and destroy can each reach dismiss.
     */
    private boolean dismissed = false;


    public SplashAdImpl(TTSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public void showAd(final Activity hostActivity) {
        // A call from another thread re-posts itself to the main thread and returns, because
        // window and view changes must happen there.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    showAd(hostActivity);
                }
            });
            return;
        }

        LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() start");
        if (hostActivity == null) {
            LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() activity = null");
            return;
        }
        if (containerView != null) {
            LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() mContainerView != null");
            return;
        }

        this.activity = hostActivity;
        // This check runs only after the null-activity and repeat-show guards. With no callback it
        // throws NullPointerException before the listener or container is set up.
        Objects.requireNonNull(interactionCallback, "must set InteractionCallback before showSplashAd");
        splashAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() onAdClicked");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdClicked();
                    }
                });
            }

            @Override
            public void onAdDismiss() {
                LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() onAdDismiss");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                });
            }

            @Override
            public void onAdShow() {
                LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() onAdShow");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        interactionCallback.onAdShow();
                    }
                });
            }

            @Override
            public void onAdSkip() {
                LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() onAdSkip");
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // Skip reports onAdSkip and then calls destroy, which releases the SDK ad
                        // and runs dismiss, so the callback sees onAdSkip followed by onAdDismiss.
                        interactionCallback.onAdSkip();
                        destroy();
                    }
                });
            }

        });

        // 创建容器Layout
        containerView = new FrameLayout(hostActivity);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.setLayoutParams(containerParams);

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        windowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        //使用当前Activity的上下文显示广告
        try {
            hostActivity.getWindowManager().addView(containerView, windowParams);
            splashAd.showAd(containerView);


            LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() addView success");
        } catch (Throwable errr) {
            LogUtils.log("fun_ad_Mediation \u7f51\u76df\u5e7f\u544a", "showSplashVideoAd() addView error " + errr.getMessage());
            dismiss();
        }
    }

    @Override
    public void destroy() {
        // Errors from the SDK's destroy are swallowed, so dismiss below still runs.
        try {
            if (splashAd != null) {
                splashAd.destroy();
            }
        } catch (Throwable errr) {
        }
        dismiss();
    }

    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        try {
            if (containerView != null) {
                containerView.removeAllViews();

                activity.getWindowManager().removeView(containerView);
            }
        } catch (Throwable errr) {
        }
        // This call sits outside the try, so onAdDismiss is reported even when removing the view
        // failed.
        interactionCallback.onAdDismiss();
    }
}
