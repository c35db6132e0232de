/*
 * Acts as the Unity player activity and as a reflection dispatcher through which Unity calls Java
 * helpers by name. callSDKFunction resolves its target class once, from the SDK_CLASS_NAME
 * meta-data or else this class, then creates a new instance on each call. It invokes the named
 * method with a String argument, or with no argument if no such overload exists, and returns the
 * result as a string; failures go back to Unity through SDKU3dCallback with status 4 or 2. The
 * lifecycle overrides request dangerous permissions on create and reapply immersive full-screen
 * mode on create, on resume and when focus returns. The other helpers read device, package and
 * battery data or launch activities through UnityPlayer.currentActivity.
 */
package com.pribemex.sdk;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

public class SDKBaseActivity extends UnityPlayerActivity
{
    /**
     * sdkClassName and sdkClass are filled by the first callSDKFunction call and shared by every
     * later call.
     */
    static String sdkClassName;
    public static final String tag = "PribemexLog";
    public static final String className = "com.pribemex.sdk.SDKBaseActivity";
    static Class<?> sdkClass;

    /**
     * 生成只含一个键值对的 Json Object
     *
     * @param key
     * @param value
     * @return
     */
    protected static JSONObject GenerateSimpleJson(String key, String value)
    {
        JSONObject dic = new JSONObject();
        // A failed put is only logged, so callers always get an object back, possibly empty.
        try
        {
            dic.put(key, value);
        }
        catch (Exception e)
        {
            Log.e(tag, "GenerateSimpleJson error");
        }
        return dic;
    }

    protected static  void  OnFunctionError(String functionName , String errorMessage ,Exception ec)
    {
        // errorMessage, which defaults to the exception's message when null, goes only to the log;
        // Unity receives status 4 with the exception's own message under "error".
        if(errorMessage == null)
        {
            errorMessage = ec.getMessage();
        }
        SDKU3dCallback.callback(functionName, 4, GenerateSimpleJson("error",  ec.getMessage()));
        Log.e(tag,errorMessage,ec);

    }
    private static  void  OnFunctionNotHandled(String functionName )
    {
        // Status 2 tells Unity that the class has no public method of that name taking either one
        // String or no arguments; the name is echoed under "funcName".
        SDKU3dCallback.callback(functionName, 2, GenerateSimpleJson("funcName", functionName));
    }
    private void addExtraDataToIntent(Intent intent, String key, String value) {
        Log.d(tag,"addExtraDataToIntent key:"+key+" value:"+value);
        // Empty keys or values are dropped, so a field that optString reports as missing (an empty
        // string) adds no extra.
        if (!key.isEmpty() && !value.isEmpty()) {
            intent.putExtra(key, value);
        }
    }
    /**
     * 通过反射Java方法来向Java传递String参数
     *
     * @param functionName ： 需要反射调用的Java方法
     * @param parameter    ： 需要传递的String参数
     * @return 如果有返回值则返回其字符串形式，否则返回null
     */
    public static String callSDKFunction(String functionName, String parameter)
    {
        // The result is null when the method returns void or null, when no matching method exists,
        // or when anything fails; Unity tells these cases apart only through the callbacks.
        String return_str = null;
        try {
            // Resolution happens once; if Class.forName throws, sdkClass stays null and the next
            // call tries again.
            if(sdkClass == null)
            {
                sdkClassName = getSdkClassName();
                Log.i(tag, "callSDKFunction sdkClassName " + sdkClassName);
                // Without the meta-data entry this class itself is the target, so its public
                // methods such as getBatteryLevel or openUrl can be called by name.
                sdkClass = Class.forName(sdkClassName == null ? className:sdkClassName);
            }
            //尝试调用带参数的方法
            Object returnObject = null;
            try {
                // A new instance is made through the no-argument constructor on every call, so no
                // instance state carries over between calls; for static methods invoke ignores
                // that instance.
                Method method = sdkClass.getMethod(functionName, String.class);
                Object referenceObject = sdkClass.newInstance();
                returnObject = method.invoke(referenceObject, parameter);
            } catch (NoSuchMethodException ex) {
                try{
                    //尝试调用不带参数的方法
                    Method method = sdkClass.getMethod(functionName);
                    Object referenceObject = sdkClass.newInstance();
                    returnObject = method.invoke(referenceObject);
                }
                catch (NoSuchMethodException ex2)
                {
                    //此方法无法处理，返回错误
                    OnFunctionNotHandled(functionName);
                }

            }


            // Non-null results are converted with toString, so a float 0.75 comes back as "0.75"
            // and a boolean as "true" or "false".
            if (returnObject != null) {
                return_str = returnObject.toString();
            }
        }
        catch (Exception ec) {
            // A method that throws arrives wrapped; Unity gets the message of what it threw.
            if (ec instanceof InvocationTargetException && ec.getCause() instanceof Exception) {
                ec = (Exception) ec.getCause();
            }
            // The log text names the resolved class, or this class's name when no meta-data name
            // was read.
            OnFunctionError(functionName, (sdkClassName!=null?sdkClassName:className)+"  :Call Function error :  " + "\n" + (ec.getMessage()), ec);
        }

        return return_str;
    }


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Permission prompting is started before immersive mode is applied.
        SDKPermissionFragment.checkPermissions(this); //请求权限框
        SDKUtils.goImmersive(UnityPlayer.currentActivity);

    }

    //全面屏，沉浸式
    @Override
    public void onResume()
    {
        super.onResume();
        SDKUtils.goImmersive(UnityPlayer.currentActivity);

    }

    //全面屏，沉浸式
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied only when focus is gained, not when it is lost.
        if (hasFocus)
            SDKUtils.goImmersive(UnityPlayer.currentActivity);
    }


    /**
     * 复制文字到剪贴板
     * @param text
     */
    public static void copyTextToClipboard(final String text)
    {
        // The clipboard is written on the UI thread, and the text is stored as plain text with the
        // label "code".
        UnityPlayer.currentActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager)UnityPlayer.currentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText("code", text);
                myClipboard.setPrimaryClip(myClip);
            }
        });
    }

    /**
     * 获取应用入口 'Activity' 名称
     * @return  应用入口'Activity' 名称
     */
    public static String getAppLauncherActivityClassName() {
        String launcherActivityClassName = "";
        try {
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            // Restricting the query to this package and the launcher category finds this app's own
            // entry activity.
            resolveIntent.setPackage(UnityPlayer.currentActivity.getPackageName());
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
            List<ResolveInfo> appList = pm.queryIntentActivities(resolveIntent, 0);

            // The first launcher match is used; with no match, or after an error, the result is
            // the empty string.
            if ((appList != null)&&(appList.size()>=1)) {
                launcherActivityClassName = appList.get(0).activityInfo.name;
            }
        }
        catch (Exception ex) {
            OnFunctionError("getAppLauncherActivityClassName","getAppLauncherActivityClassName error",ex);
        }
        return launcherActivityClassName;
    }

    /**
     * 获取电池剩余电量
     * @return
     */
    public static float getBatteryLevel() {
        float batteryLevel;

        try {
            // Registering a null receiver for the sticky battery broadcast returns the last
            // battery intent without subscribing to later updates.
            Intent batteryIntent = UnityPlayer.currentActivity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

            int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Yields a fraction, not a percentage: level 45 with scale 100 gives 0.45. Any
            // exception is reported to Unity and the result falls back to 0.5.
            batteryLevel = level / (float)scale;
        } catch (Exception ex) {
            OnFunctionError("getBatteryLevel","getBatteryLevel error",ex);
            //访问不到电池电量设置为50%
            batteryLevel = 0.5f;
        }

        return batteryLevel;
    }

    /**
     * 获取包名
     * @return
     */
    static public String getBundleIdentifier()
    {
        // Each bundle getter builds a new SDKPlayerSettingsInfo and returns a single field from
        // it.
        SDKPlayerSettingsInfo settingsInfo = new SDKPlayerSettingsInfo();
        return settingsInfo.getBundleIdentifier();
    }


    /**
     * 获取完整的当前版本号
     * 如：1.2.0
     * @return
     */
    static public String getBundleVersion()
    {
        SDKPlayerSettingsInfo settingsInfo = new SDKPlayerSettingsInfo();
        return settingsInfo.getBundleVersion();
    }

    /**
     * 获取动态版本号
     * 用于区分惟一性
     * @return
     */
    static public String getBundleVersionCode()
    {
        SDKPlayerSettingsInfo settingsInfo = new SDKPlayerSettingsInfo();
        return settingsInfo.getBundleVersionCode();
    }

    public static String getDeviceID()
    {
        ContentResolver cr = UnityPlayer.currentActivity.getContentResolver();
        // Returns the Settings.Secure ANDROID_ID string read through the current activity's
        // content resolver.
        return Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取清单上显示的权限信息
     * @return
     */
    public static String getPermissions()
    {

        PackageManager pm = UnityPlayer.currentActivity.getPackageManager();
        String packageName = UnityPlayer.currentActivity.getPackageName();

        String permission_str = "";
        try {
            //从 AndroidManifest Permissions下获取权限列表
            PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            //获取全部清单上的权限列表
            String[] requestedPermissions = pi.requestedPermissions;

            Log.e(tag, "permissions size is: " + (requestedPermissions == null ? 0 : requestedPermissions.length));
            // Each permission is appended after a plus sign, so entries A and B give "Permission
            // is: +A+B"; with no permissions, or after an error, the result is "Permission is: ".
            for (String permission : requestedPermissions) {
                Log.e(tag, "Permission: " + permission);
                permission_str = String.format("%s+%s", permission_str, permission);
            }

        } catch (Exception e) {
            OnFunctionError("getPermissions",null,e);
        }
        return ("Permission is: " + permission_str);
    }



    public static String getSdkClassName()
    {

        // Reads the application-level SDK_CLASS_NAME meta-data, or null when it is absent, in
        // which case callSDKFunction targets this class.
        return  SDKUtils.getMetaDataStringApplication(UnityPlayer.currentActivity,"SDK_CLASS_NAME",null);
    }
    /**
     * 获取展示版本号
     * 如：1.2.0
     * @return
     */
    static public String getShortBundleVersion()
    {
        SDKPlayerSettingsInfo settingsInfo = new SDKPlayerSettingsInfo();
        return settingsInfo.getShortBundleVersion();
    }


    /**
     * 输出到日志并且回调给unity
     * @param message
     * @return
     */
    public static String log(String message){
        Log.i(tag,"SDK Log "+message);
        // Status 0 sends the prefixed text to Unity, and the message is returned unchanged, so
        // callSDKFunction also hands it back as the result.
        SDKU3dCallback.callback("log", 0, "callback text: "+ message);
        return message;
    }





    /**
     * 判断通知权限是否打开
     *
     * @return true 为已经打开 false 为未打开
     */
    public boolean isPushNotificationOpen() {

        // An instance method, so when called through callSDKFunction it runs on a freshly
        // constructed instance; it reads state only through UnityPlayer.currentActivity.
        boolean isOpen;

        // 调用方法检测返回值
        isOpen = NotificationManagerCompat.from(UnityPlayer.currentActivity).areNotificationsEnabled();

        if (isOpen) {
            Log.i(tag, "通知权限已经被打开\n" +
                    "手机型号:" + Build.MODEL + "\n" +
                    "SDK版本:" + Build.VERSION.SDK + "\n" +
                    "系统版本:" + Build.VERSION.RELEASE + "\n" +
                    "软件包名:" + UnityPlayer.currentActivity.getPackageName());
        } else {
            Log.i(tag, "还没有开启通知权限");
        }
        return isOpen;
    }


    /**
     * Opens the app's system details page rather than a notification-specific screen. If the first
     * launch throws, a second intent without FLAG_ACTIVITY_NEW_TASK is tried, and a failure there
     * propagates to the caller.
     */
    public  void jumoToOpenPushNotification() {
        Intent localIntent = new Intent();
        try {
            // 跳转到应用详情设置页
            PackageManager localPackageManager = UnityPlayer.currentActivity.getPackageManager();
            localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From Gingerbread upward the details-settings action with a package URI is used; the
            // FROYO branch applies only below that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", UnityPlayer.currentActivity.getPackageName(), null));
            } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction("android.intent.action.VIEW");
                localIntent
                        .setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName",
                        UnityPlayer.currentActivity.getPackageName());
            }

            UnityPlayer.currentActivity.startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            //只能打开到自己程序的设置页面
            localIntent = new Intent();
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", UnityPlayer.currentActivity.getPackageName(), null));
            UnityPlayer.currentActivity.startActivity(localIntent);
        }
    }



    /**
     * 跳转至某个App
     * @param jsonStr   eg:  {"appInfo": "hfhbz", "url":"xxx", "extraData": {...}, "requestID": 1001/其它}
     */
    public void jumpToApp(String jsonStr) {
        try {
            Log.w(tag, "jumpToApp jsonStr:" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // 1.检测是否支持该功能
            String appInfo = jsonObject.optString("appInfo");
            Log.d(tag,"jumpToApp appInfo1:"+appInfo);
            boolean canJump = true;
            // For this one appInfo value the jump is allowed only if another installed package
            // declares a true isSupportShare meta-data flag; if that lookup throws, the exception
            // is printed and canJump stays true.
            if(appInfo.equals("mmy")){
                try {
                    ApplicationInfo applicationInfo = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo("com.playgame.havefun",PackageManager.GET_META_DATA);
                    Bundle metaData = applicationInfo.metaData;
                    canJump =  metaData.getBoolean("isSupportShare",false);
                    Log.d("TAG", "mmy canJump == "+canJump );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.d("TAG", " canJump == "+canJump );
            if (!canJump) {
                return;
            }
            // 2. url
            final String url = jsonObject.getString("url");
            Log.d(tag,"jumpToApp url:"+url);
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            JSONObject extraData = jsonObject.optJSONObject("extraData");
            if (extraData != null) {
                addExtraDataToIntent(intent, "content", extraData.optString("content"));
                addExtraDataToIntent(intent, "keyContent", extraData.optString("keyContent"));
                addExtraDataToIntent(intent, "postInfo", extraData.optString("postInfo"));
                addExtraDataToIntent(intent, "path", extraData.optString("path"));
                addExtraDataToIntent(intent, "gamePkgName", extraData.optString("gamePkgName"));

            }
            int requestID = jsonObject.optInt("requestID");
            Log.d(tag,"jumpToApp requestID:"+requestID);
            try {
                // A missing or zero requestID selects request code 1 and any other value selects
                // 2000; the ID itself is not added to the intent.
                if (requestID != 0) {
                    UnityPlayer.currentActivity.startActivityForResult(intent, 2000);
                } else {
                    UnityPlayer.currentActivity.startActivityForResult(intent, 0x00000001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(tag, "jumpToApp 跳转异常." );
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "jumpToApp 参数异常." );
        }
    }

    public String openUrl(String jsonStr)
    {
        // Returns "true" once startActivity accepts the data-only intent, and "false" for bad
        // JSON, a missing url, or a launch that throws.
        try {
            Log.w(tag, "openUrl jsonStr:" + jsonStr);
            JSONObject jsonObject = new JSONObject(jsonStr);
            //1.url
            final String url = jsonObject.getString("url");
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            try {

                UnityPlayer.currentActivity.startActivity(intent);
            } catch (Exception e) {
                return String.valueOf(false);
            }
            return String.valueOf(true);
        }catch (Exception e) {
            e.printStackTrace();
            Log.d(tag, "joinQQGroup 参数异常");
            return String.valueOf(false);
        }
    }



}
