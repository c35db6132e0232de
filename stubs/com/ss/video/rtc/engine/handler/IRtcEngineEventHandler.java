/*
 * Subclasses override only the engine events they handle; any event left un-overridden is silently
 * ignored here.
 */
package com.ss.video.rtc.engine.handler;

/**
 * Stand-in for the voice-chat engine's event handler: the events the engine reports, each with an
 * empty default body.
 */
public abstract class IRtcEngineEventHandler {

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public static class LocalVideoStats {
    }

    public static class RtcStats {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onError(int err) {
    }

    public void onUserEnableLocalAudio(String uid, boolean enabled) {
    }

    public void onUserMuteAudio(String uid, boolean muted) {
    }

    public void onUserMuteVideo(String uid, boolean muted) {
    }

    public void onUserEnableLocalVideo(String uid, boolean enabled) {
    }

    public void onUserJoined(String uid, int elapsed) {
    }

    public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onUserOffline(String uid, int reason) {
    }
}
