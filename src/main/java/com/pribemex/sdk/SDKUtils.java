/*
 * Two helpers for the host activity. One hides the system bars in immersive mode; the other reads
 * string meta-data from the application's manifest entry and falls back to a default.
 */
package com.pribemex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class SDKUtils
{
    /**
     * Hides the system bars in immersive sticky full screen, on the UI thread.
     */
    public static void goImmersive(final Activity activity)
    {
        // System UI visibility must be changed on the UI thread. runOnUiThread runs the change at
        // once when the caller is already on that thread, and posts it otherwise.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The three LAYOUT flags lay the content out as if the bars were already hidden,
                // so it does not jump when they hide. With IMMERSIVE_STICKY, a swipe shows the
                // bars only briefly before they hide again.
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        });
    }

    /**
     * The application's meta-data string under key, or defValue when there is none.
     */
    public static String getMetaDataStringApplication(Context context, String key, String defValue)
    {
        try
        {
            // Without GET_META_DATA the returned ApplicationInfo carries no metaData bundle.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest's application element has no meta-data entries. A
            // key whose value is not a string, such as a number, also yields defValue.
            if (metaData != null)
                return metaData.getString(key, defValue);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(SDKBaseActivity.tag, "getMetaDataStringApplication error", e);
        }
        return defValue;
    }
}
