/*
 * Robolectric tests for PangleMediationAdService, with the test class itself acting as every ad
 * listener. Each callback records an event name, prefixed "off main " when it runs off the main
 * thread, together with the ad object it received. Calls are made from a worker thread through
 * offMain, so the event lists also check that the service moves every callback onto the main
 * thread. Splash windows are counted from the window manager's views, excluding the activity's own
 * decor view.
 */
package com.ss.union.game.sdk.ad.ad_mediation.c;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;
import android.view.*;

import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.game.sdk.ad.ad_mediation.LGMediationAdService.*;
import com.ss.union.game.sdk.ad.ad_mediation.PangleNetworkConfig;
import com.ss.union.game.sdk.ad.ad_mediation.dto.*;
import com.ss.union.game.sdk.ad.ad_mediation.type.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

import java.lang.reflect.Field;
import java.util.*;

/** The test is the game's listener; a call off the main thread is marked. */
@RunWith(RobolectricTestRunner.class)
public class PangleMediationAdServiceTest implements MediationSplashAdListener,
        MediationRewardVideoAdListener, MediationFullScreenVideoAdListener,
        MediationBannerAdListener, LGMediationAdSplashAd.InteractionCallback {
    private final PangleMediationAdService service = PangleMediationAdService.getInstance();
    private final List<String> events = new ArrayList<>();
    /**
     * Runs parallel to events: it holds the ad passed with each event, or null for events that
     * carry no ad.
     */
    private final List<Object> ads = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void personalizedSettingIsStoredAppliedAndReported() {
        assertEquals("0.0.0-standin", service.getSDKVersion());
        assertEquals("1", service.personalizedAdsStatus());
        // Blocking stores "0" and passes it to the SDK's ad manager; unblocking restores "1" in
        // both places.
        service.blockPersonalizedAds(true);
        assertEquals("0", service.personalizedAdsStatus());
        assertEquals("0", TTAdSdk.getAdManager().personalizedSetting);
        service.blockPersonalizedAds(false);
        assertEquals("1", service.personalizedAdsStatus());
        assertEquals("1", TTAdSdk.getAdManager().personalizedSetting);
    }

    @Test
    public void splashShowsOnceInFullScreenWindowUntilSkipped() throws Exception {
        SplashAdImpl ad = loadSplash("fallback");
        TTSplashAd sdk = sdkAd(ad);
        // With a default rit id, the SDK ad gets a fallback request for the config's app id, and
        // the ad takes the dto's timeout.
        assertEquals(PangleNetworkConfig.APP_ID, sdk.fallbackRequest.appId);
        assertEquals("fallback", sdk.fallbackRequest.ritId);
        assertEquals(3000, sdk.timeOut);
        ad.setInteractionCallback(this);
        // Showing twice adds only one full-screen window, holding one child.
        offMain(() -> { ad.showAd(activity); ad.showAd(activity); });
        ViewGroup win = (ViewGroup) windows().get(0);
        assertEquals(1, win.getChildCount());
        assertEquals(MATCH_PARENT, win.getLayoutParams().width);
        assertEquals(MATCH_PARENT, win.getLayoutParams().height);
        // A click and then a skip from the SDK close the window and report click, skip and dismiss
        // in that order; a later show adds nothing.
        offMain(() -> { sdk.listener.onAdClicked(); sdk.listener.onAdSkip(); });
        assertTrue(windows().isEmpty());
        ad.showAd(activity);
        assertTrue(windows().isEmpty());
        assertEquals(List.of("load", "show", "click", "skip", "dismiss"), events);
    }

    @Test
    public void rewardVideoLoadedAndCachedHandOutOneWrapper() throws Exception {
        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.codeID = "reward";
        offMain(() -> service.loadRewardVideoAd(activity, dto, this));
        assertEquals(List.of("load", "cached"), events);
        // The cached callback receives the same wrapper that load handed out, and it wraps an SDK
        // ad built with the dto's code id.
        assertSame(ads.get(0), ads.get(1));
        assertEquals("reward", ((RewardVideoAdWrapper) ads.get(0)).ad.codeId);
    }

    @Test
    public void fullVideoLoadedAndCachedEachWrapTheAd() throws Exception {
        LGMediationAdFullScreenVideoAdDTO dto = new LGMediationAdFullScreenVideoAdDTO();
        dto.codeID = "full";
        offMain(() -> service.loadFullScreenVideoAd(activity, dto, this));
        assertEquals(List.of("load", "cached"), events);
        FullVideoAdWrapper loaded = (FullVideoAdWrapper) ads.get(0);
        assertEquals("full", loaded.ad.codeId);
        // Unlike reward video, the loaded and cached wrappers may be different objects, but both
        // wrap the same SDK ad.
        assertSame(loaded.ad, ((FullVideoAdWrapper) ads.get(1)).ad);
    }

    @Test
    public void bannerLoadsWithOptionsOnView() throws Exception {
        LGMediationAdNativeBannerAdDTO dto = new LGMediationAdNativeBannerAdDTO();
        dto.codeID = "banner";
        dto.refreshTime = 30;
        dto.allowShowCloseBtn = true;
        offMain(() -> service.loadBannerAd(activity, dto, this));
        assertEquals(List.of("load"), events);
        BannerAdWrapper ad = (BannerAdWrapper) ads.get(0);
        // The wrapper keeps the dto itself as its options and copies the code id, refresh time and
        // close-button flag onto the banner view.
        assertSame(dto, ad.options);
        assertEquals("banner", ad.view.codeId);
        assertEquals(30, ad.view.refreshTime);
        assertTrue(ad.view.allowShowCloseBtn);
    }

    @Test
    public void loadFailuresGiveCodeAndEmptyMessage() throws Exception {
        // No code id: the SDK fails with 40001 and a null message.
        offMain(() -> {
            service.loadSplashAd(activity, splashDto("", null), this);
            service.loadRewardVideoAd(activity, new LGMediationAdRewardVideoAdDTO(), this);
            service.loadFullScreenVideoAd(activity, new LGMediationAdFullScreenVideoAdDTO(), this);
            service.loadBannerAd(activity, new LGMediationAdNativeBannerAdDTO(), this);
        });
        // Each failure reaches onError on the main thread, and the null message arrives as an
        // empty string, which gives the trailing space.
        assertEquals(Collections.nCopies(4, "error 40001 "), events);
    }

    @Test
    public void splashTimeoutIsNoErrorAndFallbackNeedsDefaultRitId() throws Exception {
        // A timeout goes to onTimeout on the main thread, not to onError.
        offMain(() -> new SplashLoadCallback(service, this, null).onAdLoadTimeout());
        assertEquals(List.of("timeout"), events);
        // A null or empty default rit id leaves no fallback request.
        assertNull(sdkAd(loadSplash(null)).fallbackRequest);
        assertNull(sdkAd(loadSplash("")).fallbackRequest);
    }

    @Test
    public void sdkDismissOrDestroyClosesWindowAndDismissesOnce() throws Exception {
        SplashAdImpl first = showSplash();
        TTSplashAd sdk = sdkAd(first);
        // A dismiss from the SDK closes the window; the second SDK dismiss and the later destroy
        // report nothing more.
        offMain(sdk.listener::onAdDismiss);
        assertTrue(windows().isEmpty());
        offMain(sdk.listener::onAdDismiss);
        first.destroy();
        // Destroying a splash that is showing also closes its window and reports dismiss once.
        showSplash().destroy();
        assertTrue(windows().isEmpty());
        assertEquals(List.of("load", "show", "dismiss", "load", "show", "dismiss"), events);
    }

    @Test
    public void showAdWithoutCallbackThrowsBeforeAddingWindow() throws Exception {
        SplashAdImpl ad = loadSplash(null);
        // Without an interaction callback, the show fails before any window is added, so a failed
        // show leaves nothing behind.
        assertThrows(NullPointerException.class, () -> ad.showAd(activity));
        assertTrue(windows().isEmpty());
    }

    private SplashAdImpl loadSplash(String ritId) throws Exception {
        offMain(() -> service.loadSplashAd(activity, splashDto("splash", ritId), this));
        // Returns the ad from the most recent load event.
        return (SplashAdImpl) ads.get(ads.size() - 1);
    }

    /**
     * Shows the ad on the test thread, then idles the main looper so the window is actually added
     * before the caller checks it.
     */
    private SplashAdImpl showSplash() throws Exception {
        SplashAdImpl ad = loadSplash(null);
        ad.setInteractionCallback(this);
        ad.showAd(activity);
        ShadowLooper.idleMainLooper();
        return ad;
    }

    private static LGMediationAdSplashAdDTO splashDto(String codeId, String ritId) {
        LGMediationAdSplashAdDTO dto = new LGMediationAdSplashAdDTO();
        dto.codeID = codeId;
        dto.defaultAdRitId = ritId;
        dto.timeOut = 3000;
        return dto;
    }

    /**
     * Reads the private SDK splash ad by reflection, so renaming the splashAd field breaks these
     * tests.
     */
    private static TTSplashAd sdkAd(SplashAdImpl ad) throws Exception {
        Field field = SplashAdImpl.class.getDeclaredField("splashAd");
        field.setAccessible(true);
        return (TTSplashAd) field.get(ad);
    }

    /** Calls off the main thread, as the SDK or a game may; then idles the main looper. */
    private static void offMain(Runnable call) throws Exception {
        // join waits for the worker to finish, then idling runs anything it posted to the main
        // looper, so all callbacks have arrived when offMain returns.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    /** Windows the activity holds besides its own. */
    private List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getWindowManager());
        List<View> views = new ArrayList<>(wm.getViews());
        views.remove(activity.getWindow().getDecorView());
        return views;
    }

    private void add(String event, Object ad) {
        // Looper.myLooper is null on a worker thread that has no looper, and that case also counts
        // as off main.
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : "off main " + event);
        ads.add(ad);
    }

    public void onSplashAdLoad(LGMediationAdSplashAd ad) { add("load", ad); }
    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) { add("load", ad); }
    public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) { add("cached", ad); }
    public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) { add("load", ad); }
    public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) { add("cached", ad); }
    public void onBannerAdLoad(LGMediationAdNativeBannerAd ad) { add("load", ad); }
    public void onError(int code, String message) { add("error " + code + " " + message, null); }
    public void onTimeout() { add("timeout", null); }
    public void onAdClicked() { add("click", null); }
    public void onAdShow() { add("show", null); }
    public void onAdSkip() { add("skip", null); }
    public void onAdDismiss() { add("dismiss", null); }
}
