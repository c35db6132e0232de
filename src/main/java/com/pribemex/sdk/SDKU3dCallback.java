/*
 * Builds a JSON message for each result and hands it to UnityPlayer.UnitySendMessage. SDK results
 * all go to one fixed receiver and carry the function name inside the message. Plug-in events
 * instead use the plug-in name and the function name as the Unity target.
 */
package com.pribemex.sdk;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * Sends results to the game's Unity scripts. SDK results go as one JSON message
 * {"funcName", "code", "data"} to RECEIVER_OBJECT.RECEIVER_METHOD; plug-in events go as
 * {"code", "data"} to the game object named after the plug-in, method funcName.
 */
public class SDKU3dCallback
{
    public static final String RECEIVER_OBJECT = "PribemexSDK";
    public static final String RECEIVER_METHOD = "OnSDKCallback";

    public static void callback(String funcName, int code, JSONObject data)
    {
        send(funcName, code, data);
    }

    public static void callback(String funcName, int code, String data)
    {
        send(funcName, code, data);
    }

    /**
     * Both public callback overloads end here, so a JSONObject is nested as an object while a
     * String is stored as a string value.
     */
    private static void send(String funcName, int code, Object data)
    {
        JSONObject message = new JSONObject();
        try
        {
            message.put("funcName", funcName);
            message.put("code", code);
            // JSONObject.put with a null value removes the key, so null data produces a message
            // with no "data" field.
            message.put("data", data);
        }
        catch (Exception e)
        {
            Log.e(SDKBaseActivity.tag, "callback error", e);
        }
        // This send is outside the try block, so a message goes to Unity even if building it
        // failed. It then holds only the fields added before the failure.
        UnityPlayer.UnitySendMessage(RECEIVER_OBJECT, RECEIVER_METHOD, message.toString());
    }

    /**
     * Plug-in messages have no "funcName" field, because the function name is the Unity method
     * that receives the message.
     */
    public static void sendPluginCallback(String plugin, String funcName, int code, JSONObject data)
    {
        JSONObject message = new JSONObject();
        try
        {
            message.put("code", code);
            message.put("data", data);
        }
        catch (Exception e)
        {
            Log.e(SDKBaseActivity.tag, "sendPluginCallback error", e);
        }
        UnityPlayer.UnitySendMessage(plugin, funcName, message.toString());
    }
}
