package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Unity's player (the host engine, not rebuilt here): it holds the running game
 * activity and logs each message that would reach the game's scripts, under the tag "Unity".
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity would call that script method; this stub only logs.
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
