package com.ss.union.game.sdk.core.antiAddiction.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

/**
 * Reports the anti-addiction window being shown or clicked as a statistics event. For example,
 * reportShow(2) logs "anti_addiction_window_show type=2".
 */
public class AntiAddictionReporter {
    public static void reportShow(int antiType) {
        PageStater.V1.onEvent("anti_addiction_window_show", "type", String.valueOf(antiType));
    }

    public static void reportClick(int antiType) {
        PageStater.V1.onEvent("anti_addiction_window_click", "type", String.valueOf(antiType));
    }
}
