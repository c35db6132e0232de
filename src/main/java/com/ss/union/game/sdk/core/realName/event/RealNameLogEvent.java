/*
 * Records that a real-name window was shown, tagged with the window's name.
 */
package com.ss.union.game.sdk.core.realName.event;

import com.ss.union.game.sdk.core.base.event.PageStater;

public class RealNameLogEvent {
    public static void reportShow(String window) {
        PageStater.V1.onEvent("real_name_window_show", "window", window);
    }
}
