/*
 * Thin wrapper over one named SharedPreferences file. Reads pass a default, and writes commit one
 * key per edit. Android returns the same SharedPreferences object for the same name within a
 * process, so wrappers created separately share data.
 */
package com.ss.union.game.sdk.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the running application, by name.
 */
public class SPUtils {
    private final SharedPreferences sp;

    private SPUtils(String name) {
        // MODE_PRIVATE limits the file to this application.
        sp = GlobalApplicationUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(name);
    }

    public String getString(String key) {
        // A missing key reads as "", never null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void put(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * commit() writes synchronously, so commitNow blocks the calling thread until the file is
     * written. apply() returns at once.
     */
    public void clear(boolean commitNow) {
        if (commitNow) {
            sp.edit().clear().commit();
        } else {
            sp.edit().clear().apply();
        }
    }
}
