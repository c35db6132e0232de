/*
 * Looks up the application's resources by name and type through the global context.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * Looks up the application's resources by name.
 */
public class ResourceUtils {
    public static int getId(String name, String type) {
        Context context = GlobalApplicationUtils.getContext();
        // getIdentifier returns 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static String getString(String name) {
        int id = getId(name, "string");
        // Id 0 means no such string, so "" is returned instead of calling getString(0), which
        // would throw.
        return id == 0 ? "" : GlobalApplicationUtils.getContext().getString(id);
    }
}
