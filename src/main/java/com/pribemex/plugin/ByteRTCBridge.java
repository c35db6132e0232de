/*
 * Forwards voice-chat commands from static entry points to the single RTC engine that RTCManager
 * holds, so callers never keep an engine reference. Every method reaches the engine through
 * getRtcEngine, which creates it on first use. For that reason initRtc must run before any other
 * call if its app ID is to reach the engine. initRtc stores the app ID and switches video off,
 * joinChannelRoom enters a team-mode room and turns the speaker on, and the other methods toggle
 * audio capture, sending, receiving, speaker and recording volume.
 */
package com.pribemex.plugin;

import com.ss.video.rtc.engine.RtcEngine;

public class ByteRTCBridge {

    /**
     * 离开频道
     */
    public static void LeaveChannel()
    {
        getRtcEngine().leaveChannel();
    }


    /**
     * 改变本地音频流传输状态
     *
     * @param enable
     */
    public static void enableLocalAudio(boolean enable)
    {
        getRtcEngine().enableLocalAudio(enable);
    }

    /**
     * 获取RTC引擎
     *
     * @return
     */
    private static RtcEngine getRtcEngine()
    {
        // The engine is looked up through RTCManager on every call instead of being cached here,
        // so after destroyEngine the next bridge call builds a fresh engine.
        return RTCManager.ins().getRtcEngine();
    }

    /**
     * 初始化RTC接入参数
     *
     * @param userID
     * @param appID
     */
    public static void initRtc(String userID, String appID)
    {

        // This must come before the first getRtcEngine call below, because the engine is created
        // lazily with whatever app ID is stored at that moment; an empty appID keeps the previous
        // value.
        RTCManager.ins().setAppID(appID);
        RtcEngine.setDeviceId(userID);

        getRtcEngine().muteLocalVideoStream(true);
        getRtcEngine().enableLocalVideo(false);
        getRtcEngine().setEnableSpeakerphone(false);
    }


    /**
     * 进入RTC
     *
     * @param userID
     * @param channelId
     * @param token
     * @param teamID
     */
    public static void joinChannelRoom(String userID, String channelId, String token, String teamID)
    {

        // Mode and team ID are set before joinChannel, and the team send and receive modes and the
        // speaker are set after it; null is passed in the slot between the channel ID and the user
        // ID.
        getRtcEngine().SetRtcMode(RtcEngine.RtcMode.RTC_MODE_GENERAL);
        getRtcEngine().SetTeamId(teamID);
        getRtcEngine().joinChannel(token, channelId, null, userID);
        getRtcEngine().SetAudioSendMode(RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_TEAM);
        getRtcEngine().SetAudioRecvMode(RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_TEAM);
        getRtcEngine().setEnableSpeakerphone(true);

    }
    /**
     * 批量改变用户的禁音状态
     *
     * @param mute
     */
    public static void muteAllRemoteAudio(boolean mute)
    {

        getRtcEngine().muteAllRemoteAudioStreams(mute);
    }

    /**
     * 改变本地音频流发送状态
     *
     * @param mute
     */
    public static void muteLocalAudio(boolean mute)
    {
        getRtcEngine().muteLocalAudioStream(mute);

    }

    /**
     * 改变发送本地用户禁音指定用户的音频流
     *
     * @param uid
     * @param mute
     */
    public static void muteRemoteAudioStream(String uid, boolean mute)
    {
        getRtcEngine().muteRemoteAudioStream(uid, mute);

    }

    /**
     * 是否开启音频技能
     *
     * @param enable
     */
    public static void setAudioEnable(boolean enable)
    {
        // True routes both sending and receiving through team mode; false resets both to the
        // undefined mode, disables capture, mutes the local stream and turns the speaker off, so
        // one call flips all five settings together.
        getRtcEngine().SetAudioSendMode(enable ? RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_TEAM : RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED);
        getRtcEngine().SetAudioRecvMode(enable ? RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_TEAM : RtcEngine.RangeAudioMode.RANGE_AUDIO_MODE_UNDEFINED);

        getRtcEngine().enableLocalAudio(enable);
        getRtcEngine().muteLocalAudioStream(!enable);
        getRtcEngine().setEnableSpeakerphone(enable);
    }
    /**
     * 设置音频音量
     *
     * @param level
     */
    public static void setAudioVolume(int level)
    {
        getRtcEngine().adjustRecordingSignalVolume(level);
    }

    /**
     * 设置是否使用扬声器播音
     *
     * @param enable
     */
    public static void setEnableSpeakerphone(boolean enable)
    {
        getRtcEngine().setEnableSpeakerphone(enable);

    }
}
