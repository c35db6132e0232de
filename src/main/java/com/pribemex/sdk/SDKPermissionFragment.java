/*
 * Requests the app's ungranted dangerous runtime permissions through a headless fragment attached
 * to the given activity. checkPermissions proceeds only when the activity or application meta-data
 * sets unityplayer.SkipPermissionsDialog, or when reading that meta-data fails. It collects
 * manifest permissions whose protection level includes dangerous and that are not yet granted, and
 * passes them to a new fragment under "PermissionNames". When the activity is created, the
 * fragment requests them on API 23 and above; the result handler logs each outcome, removes the
 * fragment and forwards the result to the activity.
 */
package com.pribemex.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

public class SDKPermissionFragment extends Fragment
{
    static final  String  TAG = "SDKPermissionFragment" ;
    static final int REQUEST_CODE = 0x3E09;
    /**
     * Any failure, such as metadata that is null, counts as the flag not being set.
     */
    private static boolean checkPermissionTag(PackageItemInfo info)
    {
        try {
            return info.metaData.getBoolean("unityplayer.SkipPermissionsDialog");
        } catch (Exception e) {}
        return false;
    }

    // Runtime permissions were introduced with API 23 (Marshmallow).
    public static void checkPermissions(Activity activity)
    {
        if (activity != null)
        {

            PackageManager pm = activity.getPackageManager();
            try
            {

                // If either meta-data lookup throws, the exception is swallowed and permissions
                // are requested anyway.
                ActivityInfo activityInfo = pm.getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA);
                ApplicationInfo applicationInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

                if (!checkPermissionTag(activityInfo) && !checkPermissionTag(applicationInfo)) {
                    return; // Only request here when Unity's own permission dialog is skipped
                }
            } catch (Exception e) {}

            try
            {
                PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (pi.requestedPermissions==null)
                {
                    // A manifest without permissions yields null; an empty array in its place
                    // makes the loop a no-op, and the method ends at the empty-list return.
                    pi.requestedPermissions = new String[0];
                }
                List<String> permissionsToRequest = new LinkedList<>();
                for (String p : pi.requestedPermissions)
                {
                    try {
                        PermissionInfo permissionInfo = pm.getPermissionInfo(p, PackageManager.GET_META_DATA);
                        // This is a bit test against PROTECTION_DANGEROUS: a protection level of 1
                        // matches, while 0, the normal level, does not.
                        if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_DANGEROUS) != 0) {

                            if (activity.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {

                                permissionsToRequest.add(p);
                            }

                        }
                    }
                    catch (PackageManager.NameNotFoundException nameNotFoundException) {
                        // Permissions unknown to the package manager are logged and skipped, so
                        // the rest of the scan still runs.
                        Log.v(TAG,"Failed to get Permission info for " + p +", manifest likely missing custom Permission declaration");
                        Log.v(TAG,"Permission " + p + " ignored");

                    }
                }
                // With nothing to ask for, no fragment is added.
                if (permissionsToRequest.isEmpty()) {
                    return;
                }
                SDKPermissionFragment permissionFragment = new SDKPermissionFragment();
                Bundle bundle = new Bundle();



                bundle.putStringArray("PermissionNames", permissionsToRequest.toArray(new String[0]));
                permissionFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                // Added without a view under the tag "permissionFragment"; the actual request
                // waits for onActivityCreated, when getArguments is available.
                fragmentTransaction.add(permissionFragment, "permissionFragment");
                fragmentTransaction.commit();
            }
            catch (Exception e)
            {
                Log.e(TAG,"Unable to query for Permission: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // Below API 23 permissions are granted at install time, so no request is made there.
            requestPermissions(getArguments().getStringArray("PermissionNames"), REQUEST_CODE);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M && requestCode == REQUEST_CODE)
        {
            int i;
            // The loop is bounded by both arrays, so an empty or shorter result array logs only
            // the pairs it can match.
            for (i = 0; i < permissions.length && i < grantResults.length; i++)
            {
                Log.i(TAG,permissions[i] + (grantResults[i]==PackageManager.PERMISSION_GRANTED ? " granted" : " denied"));
            }
            // The fragment removes itself before forwarding, so each request adds and removes one
            // fragment; forwarding passes the same request code on to the host activity.
            FragmentTransaction fragmentTransaction = getActivity().getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
            getActivity().onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }
}
