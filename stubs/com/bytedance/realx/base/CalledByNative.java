package com.bytedance.realx.base;

/**
 * Stand-in for the voice-chat engine's marker annotation: the method is called from native code.
 */
public @interface CalledByNative {
}
