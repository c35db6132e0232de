/*
 * Holds one process-wide RTC engine and the event handler that relays engine callbacks to Unity as
 * JSON messages. getRtcEngine creates the engine lazily under mLock, using the stored appID, the
 * application context of the current Unity activity and mRtcEventHandler, and gives it the game
 * channel profile. destroyEngine clears the reference under the same lock, so the next
 * getRtcEngine call builds a new engine. The join, offline, local-audio-enable and mute handlers
 * build a JSON object and send it through SDKU3dCallback.sendPluginCallback, tagged ByteRTC with
 * code 1; onError sends the error code instead, with an empty object.
 */
package com.pribemex.plugin;

import android.util.Log;

import com.pribemex.sdk.SDKU3dCallback;
import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/**
 * 适用于对接SDK
 * <p>
 * RTC管理器(单例) 主要是执行SDK的初始化/销毁操作
 */
public class RTCManager {

    //rtc的APPID
    public String appID = "YOUR_RTC_APP_ID";


    /**
     * Called only from getRtcEngine while mLock is held. Any failure is rethrown as an unchecked
     * exception that reaches getRtcEngine's caller; if RtcEngine.create itself throws, mRtcEngine
     * stays null and the next getRtcEngine call tries again.
     */
    private void createEngine() {
        Log.i("createEngine", "appId is: " + appID);
        try {
            // Requires UnityPlayer.currentActivity to be set, and uses the appID as it stands at
            // this moment.
            mRtcEngine = RtcEngine.create(UnityPlayer.currentActivity.getApplicationContext(),
                    appID, mRtcEventHandler);
            mRtcEngine.setChannelProfile(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_GAME);
        } catch (Exception e) {
            throw new RuntimeException("create engine error!", e);
        }
    }

    public static RTCManager ins() {
        return sInstance;
    }

    private RTCManager() {
    }

    /**
     * The reference is cleared and the engine destroyed inside the lock, so a concurrent
     * getRtcEngine either returns the old engine before this block runs or creates a new one after
     * it.
     */
    public void destroyEngine() {
        synchronized (mLock) {
            mRtcEngine = null;
            RtcEngine.destroy();
        }
    }

    /**
     * The first call, and the first call after destroyEngine, creates the engine; later calls
     * return that same instance until it is destroyed.
     */
    public RtcEngine getRtcEngine() {
        synchronized (mLock) {
            if (mRtcEngine == null) {
                createEngine();
            }
            return mRtcEngine;
        }
    }
    public void setAppID(String appID)
    {
        // An empty string is ignored and the current appID stays; a null argument throws
        // NullPointerException. A new value only affects an engine created after this call.
        if(!appID.isEmpty()) this.appID = appID;
    }
    private final Object mLock = new Object();
    private RtcEngine mRtcEngine;

    /**
     * Built eagerly when the class loads; ins() always returns it, and the private constructor
     * prevents any other instance.
     */
    private static final RTCManager sInstance = new RTCManager();

    private IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {


        // The volume, video and stats callbacks are overridden with empty bodies, so those events
        // are never forwarded to Unity.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {

        }

        /**
         * 报告SDK运行时的错误
         *
         * @param err
         */
        @Override
        public void onError(int err) {
            // The error code travels in the numeric slot of the callback, while the other relayed
            // events put 1 there and carry their data in the JSON.
            SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidOccurError",err,new JSONObject());
            Log.e("onError", "err is: " + err);
        }

        /**
         * 报告用户本地音频流状态改变
         *
         * @param uid
         * @param enabled
         */
        @Override
        public void onUserEnableLocalAudio(String uid , boolean enabled) {
            // Throwable is caught so that a JSON or bridge failure is only logged and never
            // escapes the handler into the engine.
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", uid);
                jo.put("enabled", enabled);

                SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidLocalAudioEnabled",1,jo);
            } catch (Throwable e1) {
                e1.printStackTrace();
                Log.e("onUserJoined", e1.getMessage(), e1);
            }
        }

        /**
         * 报告当前频道的用户音频流发送状态改变
         *
         * @param uid
         * @param muted
         */
        @Override
        public void onUserMuteAudio(String uid, boolean muted) {
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", uid);
                jo.put("muted", muted);

                SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidAudioMuted",1,jo);
            } catch (Throwable e1) {
                e1.printStackTrace();
                Log.e("onUserJoined", e1.getMessage(), e1);
            }
        }

        /**
         * 报告当前频道的用户视频流发送状态改变
         *
         * @param uid
         * @param muted
         */
        @Override
        public void onUserMuteVideo(String uid, boolean muted) {

        }

        /**
         * 报告用户本地视频流状态改变
         *
         * @param uid
         * @param add
         */
        @Override
        public void onUserEnableLocalVideo(String uid, boolean add) {

        }

        /**
         * 远端用户成功加入当前频道
         *
         * @param uid
         * @param elapsed
         */
        @Override
        public void onUserJoined(String uid, int elapsed) {
            Log.i("onUserJoined", "uid is: " + uid);
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", uid);
                jo.put("elapsed", elapsed);

                SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidJoinedOfUid",1,jo);
            } catch (Throwable e1) {
                e1.printStackTrace();
                Log.e("onUserJoined", e1.getMessage(), e1);
            }
        }


        /**
         * 加入语聊频道成功
         *
         * @param channel
         * @param uid
         * @param elapsed
         */
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            Log.i("onJoinChannelSuccess", "channel is: " + channel + ", uid is: " + uid);
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", uid);
                jo.put("channel", channel);
                jo.put("elapsed", elapsed);
                // For example, channel "room1", uid "u1" and elapsed 350 are sent as
                // {"uid":"u1","channel":"room1","elapsed":350}.
                SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidJoinChannel",1,jo);
            } catch (Throwable e1) {
                e1.printStackTrace();
                Log.e("onJoinChannelSuccess", e1.getMessage(), e1);
            }
        }

        /**
         * 本地用户视频统计信息
         *
         * @param stats
         */
        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {

        }

        /**
         * RTC信息
         *
         * @param stats
         */
        @Override
        public void onRtcStats(RtcStats stats) {

        }

        /**
         * 远端用户离开当前频道
         *
         * @param uid
         * @param reason
         */
        @Override
        public void onUserOffline(String uid, int reason) {
            // The base handler runs first, then the event is relayed; uid "u42" with reason 0
            // becomes {"uid":"u42","reason":0}.
            super.onUserOffline(uid, reason);
            Log.i("onUserOffline", "uid is: " + uid);
            try {
                JSONObject jo = new JSONObject();
                jo.put("uid", uid);
                jo.put("reason", reason);
                SDKU3dCallback.sendPluginCallback("ByteRTC","OnPluginDidOfflineOfUid",1,jo);
            } catch (Throwable e1) {
                e1.printStackTrace();
                Log.e("onUserJoined", e1.getMessage(), e1);
            }
        }

    };
}
