/*
 * Robolectric tests for ByteRTCBridge, the static calls a Unity game makes. They check what those
 * calls set on the engine that RTCManager holds and what they send back to Unity. Messages to
 * Unity are read back from the "Unity" log tag as "ByteRTC.<method> <json>", where the JSON
 * carries a code and a data object. Each test starts and ends with the engine destroyed, so engine
 * state never carries over between tests.
 */
package com.pribemex.plugin;

import static com.ss.video.rtc.engine.RtcEngine.RangeAudioMode.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Activity;

import com.ss.video.rtc.engine.RtcEngine;
import com.ss.video.rtc.engine.handler.IRtcEngineEventHandler;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class ByteRTCBridgeTest {

    @Before
    public void setUp() {
        // The engine is cleared both here and in tearDown, so each test builds its own engine and
        // sees only its own recorded state.
        RTCManager.ins().destroyEngine();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        RTCManager.ins().destroyEngine();
        UnityPlayer.currentActivity = null;
    }

    private static RtcEngine engine() {
        return RTCManager.ins().getRtcEngine();
    }

    private static int sent() {
        return ShadowLog.getLogsForTag("Unity").size();
    }

    /**
     * Checks message i: its prefix must name the method, its code must match, and its data must
     * hold exactly the keys of the expected JSON with equal values; JSONObject also accepts
     * lenient input such as {uid:'u1'}.
     */
    private static void assertSent(int i, String method, int code, String data) throws Exception {
        String m = ShadowLog.getLogsForTag("Unity").get(i).msg;
        assertTrue(m, m.startsWith("ByteRTC." + method + " "));
        JSONObject o = new JSONObject(m.substring(m.indexOf(' ') + 1)), want = new JSONObject(data);
        JSONObject got = o.getJSONObject("data");
        assertEquals(m, code, o.getInt("code"));
        assertEquals(m, want.length(), got.length());
        for (Iterator<String> k = want.keys(); k.hasNext(); ) {
            String key = k.next();
            assertEquals(m, want.get(key), got.get(key));
        }
    }

    /**
     * Snapshot of the engine's audio state in a fixed order: send mode, receive mode, local audio
     * enabled, local audio muted, speakerphone.
     */
    private static Object audio(RtcEngine e) {
        return asList(e.audioSendMode, e.audioRecvMode, e.localAudioEnabled, e.localAudioMuted, e.speakerphone);
    }

    @Test
    public void initRtcSetsUpEngine() {
        ByteRTCBridge.initRtc("u1", "a1");
        RtcEngine e = engine();
        // Set to true so the second initRtc shows that it resets speakerphone to false, while its
        // empty app id leaves the first id, a1, in place.
        e.speakerphone = true;
        ByteRTCBridge.initRtc("u1", "");
        assertEquals("a1", e.appId);
        assertEquals("u1", RtcEngine.deviceId);
        assertEquals(RtcEngine.CHANNEL_PROFILE_TYPE.CHANNEL_PROFILE_GAME, e.channelProfile);
        assertEquals(asList(true, false, false), asList(e.localVideoMuted, e.localVideoEnabled, e.speakerphone));
    }

    @Test
    public void appIdRulesAndEngineLifecycle() {
        ByteRTCBridge.initRtc("u", "A");
        RtcEngine old = engine();
        // A second initRtc with a new app id keeps the live engine and its old id. The new id
        // takes effect only when an engine is built again after destroyEngine, even if that later
        // call passes an empty id.
        ByteRTCBridge.initRtc("u", "B");
        assertSame(old, engine());
        assertEquals("A", old.appId);
        RTCManager.ins().destroyEngine();
        assertTrue(old.destroyed);
        ByteRTCBridge.initRtc("u", "");
        assertNotSame(old, engine());
        assertEquals("B", engine().appId);
    }

    @Test
    public void joinThenLeaveChannel() throws Exception {
        ByteRTCBridge.joinChannelRoom("u1", "r7", "t", "t2");
        RtcEngine e = engine();
        assertEquals(RtcEngine.RtcMode.RTC_MODE_GENERAL, e.rtcMode);
        assertEquals(asList("t2", "r7", "u1"), asList(e.teamId, e.channelId, e.uid));
        // Joining turns on team-mode audio for both sending and receiving, enables local audio
        // unmuted, turns on the speakerphone, and reports the join with elapsed 0.
        assertEquals(asList(RANGE_AUDIO_MODE_TEAM, RANGE_AUDIO_MODE_TEAM, true, false, true), audio(e));
        assertSent(0, "OnPluginDidJoinChannel", 1, "{uid:'u1',channel:'r7',elapsed:0}");
        ByteRTCBridge.LeaveChannel();
        assertNull(e.channelId);
    }

    @Test
    public void audioControlsReachEngine() {
        RtcEngine e = engine();
        ByteRTCBridge.enableLocalAudio(false);
        ByteRTCBridge.muteLocalAudio(true);
        ByteRTCBridge.muteAllRemoteAudio(true);
        ByteRTCBridge.muteRemoteAudioStream("7", true);
        ByteRTCBridge.setAudioVolume(35);
        // Before setAudioEnable is called, both modes stay null and only the direct calls show:
        // local audio is off and muted, and the speakerphone is still off.
        assertEquals(asList(null, null, false, true, false), audio(e));
        assertTrue(e.allRemoteAudioMuted && e.mutedRemoteUids.contains("7"));
        assertEquals(35, e.recordingVolume);

        ByteRTCBridge.setAudioEnable(true);
        assertEquals(asList(RANGE_AUDIO_MODE_TEAM, RANGE_AUDIO_MODE_TEAM, true, false, true), audio(e));
        // Disabling sets both modes to UNDEFINED and reverses the enable: local audio off and
        // muted, speakerphone off.
        ByteRTCBridge.setAudioEnable(false);
        assertEquals(asList(RANGE_AUDIO_MODE_UNDEFINED, RANGE_AUDIO_MODE_UNDEFINED, false, true, false), audio(e));
        ByteRTCBridge.setEnableSpeakerphone(true);
        assertTrue(e.speakerphone);
    }

    @Test
    public void engineEventsReachUnity() throws Exception {
        IRtcEngineEventHandler h = engine().handler;
        h.onUserJoined("7", 12);
        h.onUserOffline("7", 2);
        h.onUserMuteAudio("7", true);
        h.onUserEnableLocalAudio("7", false);
        // The error number 1002 is sent as the message code with empty data, while the other
        // events use code 1.
        h.onError(1002);
        assertSent(0, "OnPluginDidJoinedOfUid", 1, "{uid:'7',elapsed:12}");
        assertSent(1, "OnPluginDidOfflineOfUid", 1, "{uid:'7',reason:2}");
        assertSent(2, "OnPluginDidAudioMuted", 1, "{uid:'7',muted:true}");
        assertSent(3, "OnPluginDidLocalAudioEnabled", 1, "{uid:'7',enabled:false}");
        assertSent(4, "OnPluginDidOccurError", 1002, "{}");

        // These callbacks, some given null arguments, must neither throw nor send anything, so the
        // count stays at the five messages above.
        h.onAudioVolumeIndication(null, 5);
        h.onUserMuteVideo("7", true);
        h.onUserEnableLocalVideo("7", true);
        h.onLocalVideoStats(null);
        h.onRtcStats(null);
        assertEquals(5, sent());
    }
}
