package com.ss.video.rtc.engine;

import android.content.Context;

import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the voice-chat engine (its servers and audio devices are not rebuilt here). It keeps
 * the state that each call sets, so a run can read it back; joining a channel reports success to
 * the handler given to create, and the handler stays reachable so a run can deliver what the
 * server would (a user joins, leaves, mutes, an error).
 */
public class RtcEngine {

    public enum CHANNEL_PROFILE_TYPE {CHANNEL_PROFILE_GAME}

    public enum RtcMode {RTC_MODE_GENERAL}

    public enum RangeAudioMode {RANGE_AUDIO_MODE_TEAM, RANGE_AUDIO_MODE_UNDEFINED}

    public static String deviceId;
    private static RtcEngine current;

    public final String appId;
    public final IRtcEngineEventHandler handler;
    public boolean destroyed;
    public CHANNEL_PROFILE_TYPE channelProfile;
    public RtcMode rtcMode;
    public String teamId;
    public String channelId;
    public String uid;
    public RangeAudioMode audioSendMode;
    public RangeAudioMode audioRecvMode;
    public boolean localAudioEnabled = true;
    public boolean localAudioMuted;
    public boolean localVideoEnabled = true;
    public boolean localVideoMuted;
    public boolean speakerphone;
    public boolean allRemoteAudioMuted;
    public final Set<String> mutedRemoteUids = new HashSet<>();
    public int recordingVolume = 100;

    private RtcEngine(String appId, IRtcEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        current = new RtcEngine(appId, handler);
        return current;
    }

    public static synchronized void destroy() {
        if (current != null) {
            current.destroyed = true;
            current = null;
        }
    }

    public static void setDeviceId(String id) {
        deviceId = id;
    }

    public void setChannelProfile(CHANNEL_PROFILE_TYPE profile) {
        channelProfile = profile;
    }

    public void SetRtcMode(RtcMode mode) {
        rtcMode = mode;
    }

    public void SetTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * This stub reports success at once, on the caller's thread with elapsed 0, and ignores token
     * and info. The engine joins through its servers and reports later.
     */
    public void joinChannel(String token, String channelId, String info, String uid) {
        this.channelId = channelId;
        this.uid = uid;
        handler.onJoinChannelSuccess(channelId, uid, 0);
    }

    public void leaveChannel() {
        channelId = null;
    }

    public void SetAudioSendMode(RangeAudioMode mode) {
        audioSendMode = mode;
    }

    public void SetAudioRecvMode(RangeAudioMode mode) {
        audioRecvMode = mode;
    }

    public void enableLocalAudio(boolean enable) {
        localAudioEnabled = enable;
    }

    public void muteLocalAudioStream(boolean mute) {
        localAudioMuted = mute;
    }

    public void muteAllRemoteAudioStreams(boolean mute) {
        allRemoteAudioMuted = mute;
    }

    public void muteRemoteAudioStream(String uid, boolean mute) {
        if (mute) {
            mutedRemoteUids.add(uid);
        } else {
            mutedRemoteUids.remove(uid);
        }
    }

    public void enableLocalVideo(boolean enable) {
        localVideoEnabled = enable;
    }

    public void muteLocalVideoStream(boolean mute) {
        localVideoMuted = mute;
    }

    public void setEnableSpeakerphone(boolean enable) {
        speakerphone = enable;
    }

    public void adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
    }
}
