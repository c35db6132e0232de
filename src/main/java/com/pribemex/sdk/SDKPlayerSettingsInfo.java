/*
 * Reads the running game's package name, version name and version code from the package manager.
 * It goes through UnityPlayer.currentActivity, so it works only after Unity has set a current
 * activity.
 */
package com.pribemex.sdk;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

/**
 * The game's identity and version, as the manifest gives them.
 */
public class SDKPlayerSettingsInfo
{
    /**
     * Flags 0 are enough because only versionName and versionCode are read. The package asked for
     * is the app's own, so NameNotFoundException is rethrown unchecked rather than declared to
     * callers.
     */
    private PackageInfo packageInfo()
    {
        try
        {
            return UnityPlayer.currentActivity.getPackageManager().getPackageInfo(getBundleIdentifier(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public String getBundleIdentifier()
    {
        return UnityPlayer.currentActivity.getPackageName();
    }

    public String getBundleVersion()
    {
        return packageInfo().versionName;
    }

    /**
     * The short version is the full version name, with nothing removed.
     */
    public String getShortBundleVersion()
    {
        return getBundleVersion();
    }

    /**
     * The version code is returned as a decimal string; for example, 42 becomes "42".
     */
    public String getBundleVersionCode()
    {
        return String.valueOf(packageInfo().versionCode);
    }
}
