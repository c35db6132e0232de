package com.ss.video.rtc.base.media;

import android.util.Log;
import android.view.Surface;

/**
 * Stand-in for the voice-chat engine's native side (a renderer, not rebuilt here): it logs each
 * surface event it is told of, under the tag "RtcNative".
 */
public class RtcNativeFunctions {
    public static final String TAG = "RtcNative";

    /**
     * These methods only log here; the engine's own methods pass events to native code.
     */
    public static void nativeNotifySurfaceAvailable(long nativeHandle, Surface surface, boolean isTexture) {
        Log.i(TAG, "available " + nativeHandle + " texture=" + isTexture);
    }

    public static void nativeNotifySurfaceSizeChanged(long nativeHandle) {
        Log.i(TAG, "sizeChanged " + nativeHandle);
    }

    public static void nativeNotifySurfaceDestroyed(long nativeHandle, Surface surface, boolean isTexture) {
        Log.i(TAG, "destroyed " + nativeHandle + " texture=" + isTexture);
    }
}
