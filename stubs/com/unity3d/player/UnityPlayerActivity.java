package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Unity's player activity (the host engine, not rebuilt here): like Unity's, it makes
 * itself UnityPlayer.currentActivity when it is created.
 */
public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates no player view, unlike Unity's activity.
        UnityPlayer.currentActivity = this;
    }
}
