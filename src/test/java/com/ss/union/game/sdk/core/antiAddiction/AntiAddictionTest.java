/*
 * Robolectric tests for anti-addiction. They cover how AntiAddictionInfo parses the server's data
 * object, the account and device limits that AntiAddictionConfig stores, and the blocking dialog
 * that AntiAddictionFragment opens in an OperationActivity. The dialog's confirm button reports a
 * result through LGRealNameManagerImpl's global callback, which setUp points at the results list.
 * The dialog's page events are read from the "PageStater" log tag.
 */
package com.ss.union.game.sdk.core.antiAddiction;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.OperationActivity;
import com.ss.union.game.sdk.core.antiAddiction.bean.AntiAddictionInfo;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.antiAddiction.config.AntiAddictionConfig;
import com.ss.union.game.sdk.core.antiAddiction.fragment.AntiAddictionFragment;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {

    private final List<LGAntiAddictionGlobalResult> results = new ArrayList<>();

    @Before
    public void setUp() {
        // Each test starts as a logged-in user who is not a visitor, because the default remaining
        // time depends on both flags.
        ConfigManager.LoginConfig.setNoUserLogin(false);
        LGAccountDataUtil.setVisitor(false);
        LGRealNameManagerImpl.getInstance().setAntiAddictionGlobalCallback(new LGRealNameManagerImpl.AntiAddictionGlobalCallback() {
            @Override
            public void onAntiAddictionResult(LGAntiAddictionGlobalResult result) {
                results.add(result);
            }
        });
    }

    private static AntiAddictionInfo parse(String data) throws Exception {
        AntiAddictionInfo info = new AntiAddictionInfo();
        // Wraps the given object under "data" and parses it with a fixed server time and user id.
        info.parse(new JSONObject("{\"data\":" + data + "}"), 1700000000L, "user-1");
        return info;
    }

    @Test
    public void parseReadsTheStatusAndFillsTheDefaultRemainingTime() throws Exception {
        AntiAddictionInfo info = parse("{\"remaining_game_time\":30,\"is_legal_holiday\":true,\"is_prohibition_time_for_minors\":true}");
        assertEquals("user-1", info.id);
        assertEquals(1700000000L, info.serverTime);
        assertEquals(30, info.remainingTime);
        assertTrue(info.isHoliday && info.isInMinorLimit && info.isEnableAntiAddiction());
        // A remaining time of 1440 with neither flag set leaves anti-addiction off.
        assertFalse(parse("{\"remaining_game_time\":1440}").isEnableAntiAddiction());

        // When remaining_game_time is missing, the default is 90 for a logged-in user and 60 for a
        // visitor, but setting no-user-login brings back 90 even for a visitor.
        assertEquals(90, parse("{}").remainingTime);
        LGAccountDataUtil.setVisitor(true);
        assertEquals(60, parse("{}").remainingTime);
        ConfigManager.LoginConfig.setNoUserLogin(true);
        assertEquals(90, parse("{}").remainingTime);

        AntiAddictionInfo untouched = new AntiAddictionInfo();
        // A null object, or one without data, leaves the defaults in place: an empty id and a
        // remaining time of -1.
        untouched.parse(null, 1L, "x");
        untouched.parse(new JSONObject(), 1L, "x");
        assertEquals("", untouched.id);
        assertEquals(-1, untouched.remainingTime);
    }

    @Test
    public void storedLimitsReadBackUntilTriggered() throws Exception {
        // With nothing stored, the account's remain time is 0 and the device's server time is at
        // least the current epoch second.
        assertEquals(0, AntiAddictionConfig.Account.remainTime());
        long before = System.currentTimeMillis() / 1000;
        assertTrue(AntiAddictionConfig.Device.serverTime() >= before);

        AntiAddictionConfig.Account.update(parse("{\"remaining_game_time\":45,\"is_legal_holiday\":true}"));
        // The device's -5 reads back from remainTime as 0.
        AntiAddictionInfo device = parse("{\"remaining_game_time\":-5}");
        device.id = "device-1";
        AntiAddictionConfig.Device.update(device);

        AntiAddictionInfo account = AntiAddictionConfig.Account.info();
        assertEquals("user-1", account.id);
        assertEquals(45, account.remainingTime);
        assertEquals(1700000000L, AntiAddictionConfig.Account.serverTime());
        assertTrue(AntiAddictionConfig.Account.isHoliday());
        assertFalse(AntiAddictionConfig.Device.isHoliday());
        assertEquals(45, AntiAddictionConfig.Account.remainTime());
        assertEquals(0, AntiAddictionConfig.Device.remainTime());

        // triggerAnti zeroes only the account's remainTime; the stored info keeps its 45.
        AntiAddictionConfig.Account.triggerAnti();
        assertEquals(0, AntiAddictionConfig.Account.remainTime());
        assertEquals(45, AntiAddictionConfig.Account.info().remainingTime);
        assertEquals("", AntiAddictionConfig.Device.info().id);
    }

    private OperationActivity showDialog(int type) {
        AntiAddictionFragment.show(type);
        // show starts an activity through the application, and building an OperationActivity from
        // that intent renders the dialog.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(OperationActivity.class, started).setup().get();
    }

    private static android.view.View view(OperationActivity dialog, String name) {
        return dialog.findViewById(dialog.getResources().getIdentifier(name, "id", dialog.getPackageName()));
    }

    /**
     * Joins the PageStater log and then clears it, so each call sees only the events logged since
     * the previous call.
     */
    private static String events() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PageStater")) {
            events.append(item.msg).append(';');
        }
        ShadowLog.clear();
        return events.toString();
    }

    @Test
    public void dialogBlocksUntilConfirmedThenReportsTheResult() {
        ShadowLog.clear();
        OperationActivity dialog = showDialog(AntiAddictionFragment.KEY_TYPE_TEENAGER_HOLIDAY);
        String holiday = dialog.getString(dialog.getResources().getIdentifier("lg_tt_ss_anti_addi_holiday", "string", dialog.getPackageName()));
        assertEquals(holiday, ((TextView) view(dialog, "msg_tv")).getText().toString());
        // Type 203, the teenager holiday dialog, logs a real-name show for minor_window first and
        // then its own show event.
        assertEquals("real_name_window_show window=minor_window;anti_addiction_window_show type=203;", events());

        // The back key neither closes the dialog nor reports a result.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isFinishing());
        assertTrue(results.isEmpty());

        view(dialog, "confirm_btn").performClick();
        assertEquals("anti_addiction_window_click type=203;", events());
        // Confirm logs a click, reports one auto-popup result with errno -5001, and finishes the
        // activity.
        assertEquals(1, results.size());
        assertTrue(results.get(0).autoPopup);
        assertEquals(-5001, results.get(0).getErrno());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void eachTypeHasItsMessageErrnoAndEvents() {
        // Pairs of dialog type and expected errno; the unknown type 999 shows a fixed built-in
        // message and gives errno -202.
        int[][] types = {{201, -5002}, {202, -5002}, {204, -5001}, {205, -5003}, {206, -5004}, {999, -202}};
        String[] names = {"real_name_teenager", "un_real_name_teenager", "un_holiday", "create_guest_fail", "time_limited", null};
        // Under no-user-login, none of these types logs a real-name event.
        ConfigManager.LoginConfig.setNoUserLogin(true);
        for (int i = 0; i < types.length; i++) {
            ShadowLog.clear();
            OperationActivity dialog = showDialog(types[i][0]);
            String message = ((TextView) view(dialog, "msg_tv")).getText().toString();
            String expected = names[i] == null ? "您当前处于防沉迷保护状态，根据相关规定和要求，22:00~08:00是登录限制时段，您暂时无法进入游戏"
                    : dialog.getString(dialog.getResources().getIdentifier("lg_tt_ss_anti_addi_" + names[i], "string", dialog.getPackageName()));
            assertEquals(expected, message);
            assertFalse(events().contains("real_name"));
            view(dialog, "confirm_btn").performClick();
            // results accumulates across iterations, so result i belongs to the i-th dialog.
            assertEquals(types[i][1], results.get(i).getErrno());
        }
    }
}
