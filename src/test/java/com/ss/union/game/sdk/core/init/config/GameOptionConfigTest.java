/*
 * Checks GameOption's static configuration by feeding GameSDKOption beans to updateGameOption and
 * reading them back through the nested accessor groups. The helpers build an option that holds
 * only the high-quality video part or only the splash part, and loads records successive
 * isCanLoadAd answers. Day-based rules are driven by writing YESTERDAY into stored timestamps
 * through prefs(). Within a test, the order of updates, loads and backdating decides every
 * expected value.
 */
package com.ss.union.game.sdk.core.init.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ss.union.game.sdk.core.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.init.config.GameOptionConfig.GameOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameOptionConfigTest {

    /**
     * 24L keeps the arithmetic in long. 24 * 60 * 60 * 1000 = 86,400,000 ms, one day before class
     * load. Written into a stored timestamp, it makes the last update or load look a day old.
     */
    private static final long YESTERDAY = System.currentTimeMillis() - 24L * 60 * 60 * 1000;

    /**
     * Opens the preferences file in which the tests expect GameOption's timestamps, so the tests
     * can overwrite them. commit() writes before it returns, so the next GameOption call reads the
     * new value.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("lg_game_option", Context.MODE_PRIVATE);
    }

    /**
     * With no configs, as in video(5), Arrays.asList gives an empty fixed-size list, not null.
     */
    private static GameSDKOption video(int shareCount, GameSDKOption.VideoShareConfig... configs) {
        GameSDKOption option = new GameSDKOption();
        option.highQualityVideoConfig = new GameSDKOption.HighQualityVideoConfig();
        option.highQualityVideoConfig.shareCount = shareCount;
        option.highQualityVideoConfig.videoShareConfigs = Arrays.asList(configs);
        return option;
    }

    private static GameSDKOption splash(String group, int enable, int frequency) {
        GameSDKOption option = new GameSDKOption();
        option.splashAdConfig = new GameSDKOption.SplashAdConfig();
        option.splashAdConfig.group = group;
        option.splashAdConfig.enable = enable;
        option.splashAdConfig.frequency = frequency;
        return option;
    }

    /**
     * Calls isCanLoadAd the given number of times in a row and returns the answers in call order.
     * A result such as [true, false, false, true] shows which attempts in the sequence were
     * allowed.
     */
    private static List<Boolean> loads(int times) {
        List<Boolean> answers = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            answers.add(GameOption.SplashAdTest.isCanLoadAd());
        }
        return answers;
    }

    @Test
    public void updateStoresEachPartAndANullPartKeepsItsValues() {
        // These defaults are read before any update in this test.
        assertFalse(GameOption.MV.mvEnable());
        assertTrue(GameOption.AntiAddiction.Device.isRealNameWindowCanClose());
        assertEquals("MINOR", GameOption.AntiAddiction.Account.getDefaultAntiAddictionForUnRealName());

        GameSDKOption option = new GameSDKOption();
        option.screenRecordConfig = new GameSDKOption.ScreenRecordConfig();
        option.screenRecordConfig.enable = true;
        option.screenRecordConfig.code = 7;
        option.screenRecordConfig.message = "record";
        option.mvConfig = new GameSDKOption.MvConfig();
        option.mvConfig.enable = true;
        option.veConfig = new GameSDKOption.VeConfig();
        option.veConfig.useHuaweiEncoding = true;
        option.veConfig.bgmChecksum = "md5";
        option.vAppConfig = new GameSDKOption.VAppConfig();
        option.vAppConfig.floatBallIcon = "icon";
        option.ageTipConfig = new GameSDKOption.AgeTipConfig();
        option.ageTipConfig.content = "12+";
        // The test sets fields on antiAddictionConfig without creating it, so a fresh
        // GameSDKOption must already hold one.
        option.antiAddictionConfig.deviceConfig = new GameSDKOption.AntiAddictionConfig();
        option.antiAddictionConfig.deviceConfig.defaultAntiAddictionForUnRealName = "GUEST";
        option.antiAddictionConfig.accountConfig = new GameSDKOption.AntiAddictionConfig();
        option.antiAddictionConfig.accountConfig.showRealNameWindowAuto = true;
        option.antiAddictionConfig.payConfig = new GameSDKOption.PayAntiAddictionConfig();
        option.antiAddictionConfig.payConfig.enableAntiAddiction = true;
        option.appUpgradeConfig = new GameSDKOption.AppUpgradeConfig();
        GameOption.updateGameOption(option);
        // assertSame shows the upgrade part is kept by reference.
        assertSame(option.appUpgradeConfig, GameOption.AppUpgrade.mAppUpgradeConfig);

        // An empty option has every part null. The asserts below expect each part to keep its
        // earlier values, except the upgrade config, which becomes null.
        GameOption.updateGameOption(new GameSDKOption());
        assertTrue(GameOption.ScreenRecord.recordScreenEnable());
        assertEquals(7, GameOption.ScreenRecord.getCode());
        assertEquals("record", GameOption.ScreenRecord.getMessage());
        assertTrue(GameOption.MV.mvEnable());
        assertTrue(GameOption.VE.useHuaWeiEncoding());
        assertEquals("md5", GameOption.VE.getBgmDownloadMD5());
        assertEquals("icon", GameOption.VApp.floatBallIcon());
        assertEquals("12+", GameOption.AgeTip.ageTipsContent());
        // The device part's default of GUEST is what makes the guest check true.
        assertTrue(GameOption.AntiAddiction.Device.defaultAntiAddictionForUnRealNamIsGuest());
        assertTrue(GameOption.AntiAddiction.Account.isShowRealNameWindowAuto());
        // Only the account part set showRealNameWindowAuto, so the device part keeps false.
        assertFalse(GameOption.AntiAddiction.Device.isShowRealNameWindowAuto());
        assertTrue(GameOption.AntiAddiction.Pay.isEnableAntiAddiction());
        assertNull(GameOption.AppUpgrade.mAppUpgradeConfig);
    }

    @Test
    public void shareCountIsTakenOnceADayAndVideosGoToTheDatabase() {
        // No video has been stored yet in this test, so the query gives null.
        assertNull(GameOption.HighQualityVideo.queryShouldShowVideo());
        GameOption.updateGameOption(video(3, new GameSDKOption.VideoShareConfig("v1", "url-1")));
        // This update falls on the same day as the one above. Its share count of 9 is expected to
        // be ignored, yet the video list is still stored and v1 now points at url-2.
        GameOption.updateGameOption(video(9, new GameSDKOption.VideoShareConfig("v1", "url-2")));
        assertEquals(3, GameOption.HighQualityVideo.getShareCount());
        GameSDKOption.VideoShareConfig stored = GameOption.HighQualityVideo.queryShouldShowVideo();
        assertEquals("v1", stored.id);
        assertEquals("url-2", stored.videoUrl);

        // Backdating the last update time lets the next update, 5, set the share count again. A
        // second update on the same day, 8, is ignored once more.
        prefs().edit().putLong("sp_key_high_quality_video_last_update_time", YESTERDAY).commit();
        GameOption.updateGameOption(video(5));
        GameOption.updateGameOption(video(8));
        assertEquals(5, GameOption.HighQualityVideo.getShareCount());
    }

    @Test
    public void splashTestAnswersPerGroupAndCountsTheLoadsOfEachDay() {
        // Clearing first makes get(0) the log line written by this update.
        ShadowLog.clear();
        GameOption.updateGameOption(splash("B2", 1, 3));
        assertEquals("Splash_ads group=B2", ShadowLog.getLogsForTag("PageStater").get(0).msg);
        // With frequency 3, loads 1 and 4 are allowed and loads 2 and 3 are refused, so one load
        // in every three passes.
        assertEquals(Arrays.asList(true, false, false, true), loads(4));
        // Backdating the last load restarts the count, so the next load is allowed again.
        prefs().edit().putLong("sp_key_splash_ad_config_load_last_time", YESTERDAY).commit();
        assertEquals(Arrays.asList(true, false), loads(2));

        // With frequency 0, groups B2 and B3 allow every load. Group A refuses, and so does enable
        // 0.
        GameOption.updateGameOption(splash("B2", 1, 0));
        assertEquals(Arrays.asList(true, true), loads(2));
        GameOption.updateGameOption(splash("A", 1, 0));
        assertEquals(Arrays.asList(false), loads(1));
        GameOption.updateGameOption(splash("B3", 1, 0));
        assertEquals(Arrays.asList(true, true), loads(2));
        GameOption.updateGameOption(splash("B3", 0, 0));
        assertEquals(Arrays.asList(false), loads(1));

        prefs().edit().putLong("sp_key_splash_ad_config_load_last_time", YESTERDAY).commit();
        // After the day changes, group B1 with frequency 0 is expected to allow only the first of
        // two loads.
        GameOption.updateGameOption(splash("B1", 1, 0));
        assertEquals(Arrays.asList(true, false), loads(2));

        ShadowLog.clear();
        // An unknown group, C, is expected to leave the test group, fall back to type A and log
        // nothing.
        GameOption.updateGameOption(splash("C", 1, 0));
        assertFalse(GameOption.SplashAdTest.isEnterGroup());
        assertSame(GameSDKOption.SplashAdConfig.GroupType.A, GameOption.SplashAdTest.getGroupType());
        assertTrue(ShadowLog.getLogsForTag("PageStater").isEmpty());
    }
}
