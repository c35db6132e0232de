/*
 * Gets the application context through reflection on ActivityThread.currentApplication, so it
 * works from any thread once the process is running.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * The running application's context, taken from the process itself, so no init call is needed.
 */
public class GlobalApplicationUtils {
    public static Context getContext() {
        try {
            // Any reflection failure, such as a missing class or method, is rethrown as
            // IllegalStateException.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
