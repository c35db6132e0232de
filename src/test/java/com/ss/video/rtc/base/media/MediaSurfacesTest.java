/*
 * Checks that MediaSurfaces.attachSurface hooks a SurfaceView holder or a TextureView, so that
 * each surface event reaches RtcNativeFunctions with the given handle. heard() collects the
 * resulting log lines under RtcNative, in order. The tests invoke the callbacks directly, and each
 * loop runs twice. In the second round, after detachSurface, the captured callback must add no
 * lines, since the expected list stays at the first round's three, and a second detach must not
 * fail.
 */
package com.ss.video.rtc.base.media;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaSurfacesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<String> heard() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("RtcNative")) {
            out.add(i.msg);
        }
        return out;
    }

    @Test
    public void surfaceViewHeardUntilDetached() {
        // As on a device, the holder hands out its surface, still invalid, before it is created.
        Surface notCreated = new Surface(new SurfaceTexture(0));
        notCreated.release();
        FakeSurfaceHolder h = new FakeSurfaceHolder() {
            @Override public Surface getSurface() { return notCreated; }
        };
        SurfaceView view = new SurfaceView(context) {
            @Override public SurfaceHolder getHolder() { return h; }
        };
        // detachSurface needs the returned object to unhook the same listener.
        Object listener = MediaSurfaces.attachSurface(view, 5);
        // Takes the first callback on the holder, which is expected to be the one that attach
        // registered.
        SurfaceHolder.Callback cb = h.getCallbacks().iterator().next();
        for (int i = 0; i < 2; i++) {
            cb.surfaceCreated(h);
            // The 64 x 48 size does not appear in the log; only the handle is reported.
            cb.surfaceChanged(h, 1, 64, 48);
            cb.surfaceDestroyed(h);
            assertEquals(asList("available 5 texture=false", "sizeChanged 5", "destroyed 5 texture=false"), heard());
            MediaSurfaces.detachSurface(view, listener);
            assertTrue(h.getCallbacks().isEmpty());
        }
    }

    @Test
    public void textureViewHeardUntilDetached() {
        TextureView view = new TextureView(context);
        Object listener = MediaSurfaces.attachSurface(view, 6);
        TextureView.SurfaceTextureListener l = view.getSurfaceTextureListener();
        SurfaceTexture st = new SurfaceTexture(0);
        for (int i = 0; i < 2; i++) {
            l.onSurfaceTextureAvailable(st, 64, 48);
            l.onSurfaceTextureSizeChanged(st, 32, 24);
            // The listener is expected to return true from destroyed even after detach, in the
            // second round.
            assertTrue(l.onSurfaceTextureDestroyed(st));
            assertEquals(asList("available 6 texture=true", "sizeChanged 6", "destroyed 6 texture=true"), heard());
            MediaSurfaces.detachSurface(view, listener);
            assertNull(view.getSurfaceTextureListener());
        }
    }

    @Test
    public void otherViewGetsNoListener() {
        View view = new View(context);
        // A plain View gets no listener and null is returned. Detaching with null must neither log
        // nor fail.
        assertNull(MediaSurfaces.attachSurface(view, 7));
        MediaSurfaces.detachSurface(view, null);
        assertTrue(heard().isEmpty());
    }
}
