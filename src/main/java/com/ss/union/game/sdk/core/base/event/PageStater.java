/*
 * Writes statistics events as "event key=value" info log lines under the "PageStater" tag.
 */
package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.common.util.logger.LogUtils;

/**
 * Statistics events. The statistics server is not part of this code, so each event is logged.
 */
public class PageStater {
    public static final String TAG = "PageStater";

    public static class V1 {
        public static void onEvent(String event, String key, String value) {
            LogUtils.log(TAG, event + " " + key + "=" + value);
        }
    }
}
