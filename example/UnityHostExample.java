/*
 * Plays the host side of a Unity game with the plug-in and nothing more. It first prepares the
 * system state the plug-in reads: a sticky battery broadcast and two permission entries. Then it
 * starts SDKBaseActivity, records which permissions that activity requests, and calls SDK
 * functions by name, including one unknown name. Last, it drives the RTC bridge through init,
 * join, mute and leave. After each step, messages logged under the "Unity" tag are printed and
 * cleared, so every message appears next to the call that produced it.
 */
import android.content.Intent;
import android.content.pm.PermissionInfo;
import android.os.BatteryManager;

import com.pribemex.plugin.ByteRTCBridge;
import com.pribemex.sdk.SDKBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Unity's part, and no more: Android starts SDKBaseActivity, then the game's scripts call into the
 * plug-in. Prints what each call returns and each message that reaches Unity.
 * Run: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        // The system's sticky battery broadcast, as a device has one.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // The system's permission table: RECORD_AUDIO is dangerous, INTERNET normal.
        systemPermission("android.permission.RECORD_AUDIO", PermissionInfo.PROTECTION_DANGEROUS);
        systemPermission("android.permission.INTERNET", PermissionInfo.PROTECTION_NORMAL);
        // setup() runs the full start-up lifecycle, so anything SDKBaseActivity starts during
        // onCreate or onResume is already recorded.
        SDKBaseActivity activity = Robolectric.buildActivity(SDKBaseActivity.class).setup().get();
        // The next started activity is the system permission request. Its string-array extra lists
        // the permissions that were asked for.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        System.out.println("SDKBaseActivity started; asks for: "
                + String.join(", ", asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        call("getBundleIdentifier", null);
        call("getBundleVersion", null);
        call("getPermissions", null);
        call("getBatteryLevel", null);
        call("log", "hello from the game");
        call("openUrl", "{\"url\":\"https://example.com\"}");
        // An unknown function name shows what callSDKFunction returns, and what it sends to Unity,
        // when no function matches.
        call("noSuchFunction", "x");

        ByteRTCBridge.initRtc("user-1", "demo-app-id");
        System.out.println("initRtc(user-1, demo-app-id)");
        ByteRTCBridge.joinChannelRoom("user-1", "room-7", "token", "team-2");
        System.out.println("joinChannelRoom(user-1, room-7, token, team-2)");
        // Messages from init and join are printed together, because the bridge calls themselves do
        // not flush them.
        printUnityMessages();
        ByteRTCBridge.muteLocalAudio(true);
        System.out.println("muteLocalAudio(true)");
        ByteRTCBridge.LeaveChannel();
        System.out.println("LeaveChannel()");
        printUnityMessages();
    }

    /**
     * Registers a permission with the shadow package manager, so a lookup of that permission's
     * protection level finds the value given here.
     */
    private static void systemPermission(String name, int protectionLevel) {
        PermissionInfo info = new PermissionInfo();
        info.name = name;
        info.protectionLevel = protectionLevel;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(info);
    }

    /**
     * Prints the return value first and then the messages the call sent, so the two stay grouped
     * in the output.
     */
    private static void call(String name, String parameter) {
        System.out.println("callSDKFunction(" + name + ", " + parameter + ") -> "
                + SDKBaseActivity.callSDKFunction(name, parameter));
        printUnityMessages();
    }

    private static void printUnityMessages() {
        // Only log entries under the "Unity" tag are printed. Entries under other tags are skipped
        // here and then dropped by the clear below.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("  to Unity: " + item.msg);
        }
        // Clearing the log makes the next call print only its own messages.
        ShadowLog.clear();
    }
}
