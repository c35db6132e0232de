/*
 * Shows a notice for one anti-addiction case, picked by an int type from 201 to 206 that travels
 * in the fragment arguments. show packs the type into a Bundle and initArgument reads it back.
 * initView sets the message and may report a minor-window event, and initData reports the display.
 * The confirm button reports the click, passes a global result with an error code mapped from the
 * type to LGRealNameManagerImpl, and then closes the fragment.
 */
package com.ss.union.game.sdk.core.antiAddiction.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.antiAddiction.event.AntiAddictionReporter;
import com.ss.union.game.sdk.core.antiAddiction.bean.LGAntiAddictionGlobalResult;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

public class AntiAddictionFragment extends BaseFragment {

    /**
     * getMessage and getErrorCode map each type to its text and error code; any other value gets
     * the default text and -202.
     */
    public static final int KEY_TYPE_22_POINT_REAL_NAME_TEENAGER = 201; // 22点后已实名未成年
    public static final int KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER = 202; // 22点后未实名未成年
    public static final int KEY_TYPE_TEENAGER_HOLIDAY = 203; // 法定节假日
    public static final int KEY_TYPE_TEENAGER_UN_HOLIDAY = 204; // 非法定节假日
    public static final int KEY_TYPE_VISITOR_CREATE_FAIL = 205; // 游客创建失败
    public static final int KEY_TYPE_VISITOR_TIME_LIMITED = 206; // 游客模式时长耗尽

    private static final String ANTI_TYPE_KEY = "anti_type";

    /**
     * Used when the arguments carry no anti_type entry.
     */
    private int antiType = KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER;

    private TextView messageView;
    private View confirmButton;

    @Override
    protected String getLayoutId() {
        return "lg_fragment_anti_addiction";
    }

    @Override
    protected boolean initArgument(Bundle arguments) {

        // Without arguments this returns false, and antiType keeps its default of 202.
        if (arguments != null) {
            antiType = arguments.getInt(ANTI_TYPE_KEY, antiType);

            return true;
        }

        return false;
    }

    @Override
    protected void initView() {
        messageView = (TextView) findViewById("msg_tv");
        confirmButton = findViewById("confirm_btn");

        messageView.setText(getMessage(antiType));

        // The minor-window event is reported only for minor types, and only when a user login is
        // in use rather than device-level login.
        if (isMinorType(antiType) && !ConfigManager.LoginConfig.isNoUserLogin()) {
            RealNameLogEvent.reportShow("minor_window");
        }
    }

    @Override
    protected boolean onBackPressed() {
        // Returns true for every back press without calling back(), so within this class the
        // confirm button is the only path that closes the fragment.
        return true;
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AntiAddictionReporter.reportClick(antiType);

                // The result carries autoPopup set to true and the type's error code; for example,
                // a holiday notice (203) sends -5001. It is handed on before back() closes the
                // fragment.
                LGAntiAddictionGlobalResult result = new LGAntiAddictionGlobalResult();
                result.autoPopup = true;
                result.setErrno(getErrorCode(antiType));

                LGRealNameManagerImpl.getInstance().globalAntiAddiction(result);

                back();
            }
        });
    }

    @Override
    protected void initData() {
        AntiAddictionReporter.reportShow(antiType);
    }

    @Override
    protected void loadData() {

    }

    private String getMessage(int antiType) {
        String message = "";

        switch (antiType) {
            case KEY_TYPE_22_POINT_REAL_NAME_TEENAGER:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_real_name_teenager");

                break;
            case KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_un_real_name_teenager");

                break;
            case KEY_TYPE_TEENAGER_HOLIDAY:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_holiday");

                break;
            case KEY_TYPE_TEENAGER_UN_HOLIDAY:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_un_holiday");

                break;
            case KEY_TYPE_VISITOR_CREATE_FAIL:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_create_guest_fail");

                break;
            case KEY_TYPE_VISITOR_TIME_LIMITED:
                message = ResourceUtils.getString("lg_tt_ss_anti_addi_time_limited");

                break;
            default:
                break;
        }

        // An unknown type and an empty resource string both fall back to the built-in curfew text.
        if (TextUtils.isEmpty(message)) {
            return "您当前处于防沉迷保护状态，根据相关规定和要求，22:00~08:00是登录限制时段，您暂时无法进入游戏";
        }

        return message;
    }

    public static void show(int antiType) {
        new OperationBuilder(createInstance(antiType)).show();
    }

    /**
     * The type is passed through the argument Bundle so that initArgument can read it back.
     */
    private static AntiAddictionFragment createInstance(int antiType) {
        Bundle args = new Bundle();
        args.putInt(ANTI_TYPE_KEY, antiType);

        AntiAddictionFragment fragment = new AntiAddictionFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * 是否未成年类型
     */
    private boolean isMinorType(int antiType) {
        // 202 (not real-name verified) is left out, so it never reports the minor-window event.
        return KEY_TYPE_22_POINT_REAL_NAME_TEENAGER == antiType
                || KEY_TYPE_TEENAGER_HOLIDAY == antiType
                || KEY_TYPE_TEENAGER_UN_HOLIDAY == antiType;
    }

    private int getErrorCode(int antiType) {
        // Both after-22:00 types (201, 202) map to -5002, both holiday types (203, 204) map to
        // -5001, 205 maps to -5003 and 206 maps to -5004.
        switch (antiType) {
            case AntiAddictionFragment.KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER:
            case AntiAddictionFragment.KEY_TYPE_22_POINT_REAL_NAME_TEENAGER:
                return -5002;

            case AntiAddictionFragment.KEY_TYPE_TEENAGER_UN_HOLIDAY:
            case AntiAddictionFragment.KEY_TYPE_TEENAGER_HOLIDAY:
                return -5001;

            case KEY_TYPE_VISITOR_CREATE_FAIL:
                return -5003;

            case KEY_TYPE_VISITOR_TIME_LIMITED:
                return -5004;

            default:
                break;
        }

        // Any other type gets -202.
        return -202;
    }

}
