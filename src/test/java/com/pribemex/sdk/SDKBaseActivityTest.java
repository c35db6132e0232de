/*
 * Robolectric tests for SDKBaseActivity. On start the activity hides the system bars in sticky
 * immersive mode. Through a fragment tagged "permissionFragment", it requests any declared
 * dangerous permissions that are not yet granted. callSDKFunction dispatches Unity calls by name
 * and returns a string. Results and errors are also sent to Unity as an OnSDKCallback message,
 * which the tests read back from the "Unity" log tag.
 */
package com.pribemex.sdk;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SDKBaseActivityTest {
    private static final String AUDIO = "android.permission.RECORD_AUDIO";
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The system's permission table, unknown to Robolectric. */
    private static void systemPermissions() {
        // Adds a dangerous RECORD_AUDIO entry and a normal INTERNET entry; only the dangerous one
        // is expected in the request, which is why the request below names RECORD_AUDIO alone.
        for (int i = 0; i < 2; i++) {
            PermissionInfo info = new PermissionInfo();
            info.name = i == 0 ? AUDIO : "android.permission.INTERNET";
            info.protectionLevel = i == 0 ? PermissionInfo.PROTECTION_DANGEROUS : PermissionInfo.PROTECTION_NORMAL;
            shadowOf(getApplication().getPackageManager()).addPermissionInfo(info);
        }
    }

    /** A game's activity that keeps the request code its permission answer comes with. */
    public static class GameActivity extends SDKBaseActivity {
        /**
         * -1 means no answer has arrived yet; after the denial the test expects
         * SDKPermissionFragment.REQUEST_CODE here.
         */
        int answeredRequestCode = -1;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            answeredRequestCode = requestCode;
        }
    }

    /**
     * Drives the activity through create, start, postCreate, resume and visible.
     */
    private static SDKBaseActivity start() {
        return Robolectric.buildActivity(SDKBaseActivity.class).setup().get();
    }

    private static String call(String name, String parameter) {
        return SDKBaseActivity.callSDKFunction(name, parameter);
    }

    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    /**
     * Checks that the last Unity message is an OnSDKCallback for funcName with the given code,
     * then returns the whole JSON so callers can check its data.
     */
    private static JSONObject toUnity(String funcName, int code) throws Exception {
        String msg = last("Unity");
        assertTrue(msg, msg.startsWith("PribemexSDK.OnSDKCallback "));
        JSONObject sent = new JSONObject(msg.substring(msg.indexOf(' ') + 1));
        assertEquals(funcName, sent.getString("funcName"));
        assertEquals(code, sent.getInt("code"));
        return sent;
    }

    /**
     * Checks that both flags are set, ignoring any others, then clears them so the next call
     * proves the activity set them again at that lifecycle step.
     */
    private static void assertImmersive(Activity activity) {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN;
        View decor = activity.getWindow().getDecorView();
        assertEquals(flags, decor.getSystemUiVisibility() & flags);
        decor.setSystemUiVisibility(0);
    }

    @Test
    public void startGoesImmersiveAndAsksForMissingPermissions() {
        systemPermissions();
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class);
        GameActivity activity = controller.create().get();
        // Immersive mode must be applied at create, again at resume, and again when the window
        // gains focus.
        assertImmersive(activity);
        controller.start().postCreate(null).resume();
        assertImmersive(activity);
        controller.visible().windowFocusChanged(true);
        assertImmersive(activity);

        // With RECORD_AUDIO not granted, the fragment starts the system permission request for
        // that permission alone.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", asked.getAction());
        assertArrayEquals(new String[] {AUDIO}, asked.getStringArrayExtra(NAMES));
        assertNotNull(activity.getFragmentManager().findFragmentByTag("permissionFragment"));

        // Simulates the system's reply, a denial of RECORD_AUDIO, delivered as an activity result
        // and then through the main looper.
        Intent answer = new Intent().putExtra(NAMES, new String[] {AUDIO})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment logs each result, passes the request code on to the activity's
        // onRequestPermissionsResult, and removes itself.
        assertEquals(AUDIO + " denied", last(SDKPermissionFragment.TAG));
        assertEquals(SDKPermissionFragment.REQUEST_CODE, activity.answeredRequestCode);
        assertNull(activity.getFragmentManager().findFragmentByTag("permissionFragment"));
    }

    @Test
    public void allPermissionsGrantedAddsNoFragment() {
        systemPermissions();
        // Once the only dangerous permission is granted, nothing is requested and no fragment is
        // added.
        shadowOf(getApplication()).grantPermissions(AUDIO);
        SDKBaseActivity activity = start();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(activity.getFragmentManager().findFragmentByTag("permissionFragment"));
    }

    @Test
    public void unknownAndThrowingFunctionsReportToUnity() throws Exception {
        start();
        // An unknown function name returns null and sends code 2.
        assertNull(call("noSuchFunction", "x"));
        toUnity("noSuchFunction", 2);

        // Throws IllegalStateException on the unattached new instance.
        assertNull(call("getSystemService", "clipboard"));
        // A failure inside a function returns null and sends code 4, with the exception message
        // under data.error.
        assertTrue(toUnity("getSystemService", 4).getJSONObject("data").getString("error").contains("before onCreate"));
    }

    @Test
    public void logSendsCode0() throws Exception {
        start();
        assertEquals("hello", call("log", "hello"));
        // log returns its argument and sends it back prefixed with "callback text: " under code 0.
        assertEquals("callback text: hello", toUnity("log", 0).getString("data"));
    }

    @Test
    public void appInfoAnswersFromManifest() {
        start();
        assertEquals("com.pribemex.sdk", call("getBundleIdentifier", null));
        assertEquals("1.0.0", call("getBundleVersion", null));
        assertEquals("1.0.0", call("getShortBundleVersion", null));
        assertEquals("1", call("getBundleVersionCode", null));
        assertEquals(SDKBaseActivity.className, call("getAppLauncherActivityClassName", null));
        // getPermissions joins the manifest's requested permissions after "Permission is: ",
        // putting "+" before each one.
        assertEquals("Permission is: +" + AUDIO + "+android.permission.INTERNET", call("getPermissions", null));
    }

    @Test
    public void deviceInfoReadsBatteryAndAndroidId() throws Exception {
        SDKBaseActivity activity = start();
        // With no battery broadcast the test expects a level of 0.5 and code 4. With level 45 out
        // of scale 60 the level is 45/60 = 0.75.
        assertEquals("0.5", call("getBatteryLevel", null));
        toUnity("getBatteryLevel", 4);

        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 60));
        assertEquals("0.75", call("getBatteryLevel", null));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        assertEquals("device-7", call("getDeviceID", null));
    }

    @Test
    public void copyTextToClipboard() {
        SDKBaseActivity activity = start();
        call("copyTextToClipboard", "code-42");
        // Idling the main looper lets any write posted there finish before the clip is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void pushNotificationStateAndSettings() {
        SDKBaseActivity activity = start();
        NotificationManager manager = activity.getSystemService(NotificationManager.class);
        shadowOf(manager).setNotificationsEnabled(false);
        assertEquals("false", call("isPushNotificationOpen", null));
        shadowOf(manager).setNotificationsEnabled(true);
        assertEquals("true", call("isPushNotificationOpen", null));

        // Opens the app-details settings screen for this package.
        call("jumoToOpenPushNotification", null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.pribemex.sdk", settings.getDataString());
    }

    @Test
    public void jumpToAppStartsUrlForResult() {
        ShadowActivity shadow = shadowOf(start());
        call("jumpToApp", "{\"url\":\"game://share\",\"requestID\":1001,\"extraData\":{\"content\":\"hi\"}}");
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        // With requestID 1001 the url is started for result with request code 2000, and the
        // extraData fields become string extras on the intent.
        assertEquals(2000, started.requestCode);
        assertEquals("game://share", started.intent.getDataString());
        assertEquals("hi", started.intent.getStringExtra("content"));

        call("jumpToApp", "{\"url\":\"game://open\"}");
        // Without a requestID the request code is 1.
        assertEquals(1, shadow.getNextStartedActivityForResult().requestCode);

        // "mmy": com.playgame.havefun lacks isSupportShare.
        ShadowPackageManager pm = shadowOf(getApplication().getPackageManager());
        pm.addPackage("com.playgame.havefun");
        pm.getInternalMutablePackageInfo("com.playgame.havefun").applicationInfo.metaData = new Bundle();
        // Nothing is started for result, so this call returns without launching the url.
        call("jumpToApp", "{\"appInfo\":\"mmy\",\"url\":\"mmy://share\"}");
        assertNull(shadow.getNextStartedActivityForResult());
    }

    @Test
    public void openUrlStartsUrlOrAnswersFalse() {
        ShadowActivity shadow = shadowOf(start());
        // openUrl answers "true" and starts a view of the url; with no url field it answers
        // "false" and starts nothing.
        assertEquals("true", call("openUrl", "{\"url\":\"https://example.com/a\"}"));
        assertEquals("https://example.com/a", shadow.getNextStartedActivity().getDataString());
        assertEquals("false", call("openUrl", "{\"title\":\"no url\"}"));
        assertNull(shadow.getNextStartedActivity());
    }
}
