/*
 * Connects Android views to native rendering. Native code calls attachSurface with a SurfaceView
 * or TextureView and a native handle. That installs a listener which forwards surface available,
 * size-changed and destroyed events to RtcNativeFunctions, with a flag that is true for
 * texture-backed surfaces and false for holder surfaces. The returned listener must be passed back
 * to detachSurface with the same view. detachSurface zeroes the listener's handle and then
 * unregisters it. A handle of 0 silences every callback, and any other view type gets null instead
 * of a listener.
 */
package com.ss.video.rtc.base.media;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.bytedance.realx.base.CalledByNative;

public class MediaSurfaces {
	static class SurfaceHolderListener implements SurfaceHolder.Callback {
		/**
		 * Zero means detached; each callback checks it before calling native code, and the
		 * constructor skips the early notification when it is zero.
		 */
		private long nativeHandle = 0;
		private Surface surface = null;
		SurfaceHolderListener(Surface s, long nativeHandle) {
      		this.surface = s;
      		this.nativeHandle = nativeHandle;
      		// If the surface already exists, the created callback has already fired, so native
      		// code is told now. The holder hands out a surface before creation too, still invalid.
      		if(this.surface != null && this.surface.isValid() && this.nativeHandle != 0) {
				RtcNativeFunctions.nativeNotifySurfaceAvailable(this.nativeHandle, this.surface, false);
			}
		}

      	public void disable() {
      		this.nativeHandle = 0;
		}

		public void surfaceCreated(SurfaceHolder holder) {
			if(this.nativeHandle !=0 ) {
				this.surface = holder.getSurface();
				RtcNativeFunctions.nativeNotifySurfaceAvailable(this.nativeHandle, this.surface, false);
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if(this.nativeHandle != 0) {
				RtcNativeFunctions.nativeNotifySurfaceSizeChanged(nativeHandle);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			if(this.nativeHandle != 0) {
				RtcNativeFunctions.nativeNotifySurfaceDestroyed(this.nativeHandle, holder.getSurface(), false);
			}
			// Cleared even when disabled, so no stale Surface is kept once the holder's surface is
			// gone.
			this.surface = null;
		}
	}


	static class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

		private Surface surface = null;
		private long nativeHandle = 0;
		TextureSurfaceListener(SurfaceTexture surfaceTexture, long nativeHandle) {
			// A TextureView that already has its SurfaceTexture, for example one attached after
			// layout, gets a Surface wrapped and reported right away.
			this.surface = surfaceTexture != null ? new Surface(surfaceTexture) : null;
      		this.nativeHandle = nativeHandle;
      		if(this.surface != null && this.nativeHandle != 0) {
				RtcNativeFunctions.nativeNotifySurfaceAvailable(this.nativeHandle, this.surface, true);
			}
		}

      	public void disable() {
      		this.nativeHandle = 0;
		}

		@Override
		public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
			if(this.nativeHandle != 0) {
				// A fresh Surface is wrapped on each availability, since the old one was released
				// on destroy.
				this.surface = new Surface(surface);
				RtcNativeFunctions.nativeNotifySurfaceAvailable(this.nativeHandle, this.surface, true);
			}
		}

		@Override
		public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
			if(this.nativeHandle != 0) {
				RtcNativeFunctions.nativeNotifySurfaceSizeChanged(this.nativeHandle);
			}
		}

		@Override
		public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
			if(this.nativeHandle != 0) {
				// Native is told before release so it can stop drawing while the Surface is still
				// valid.
				RtcNativeFunctions.nativeNotifySurfaceDestroyed(this.nativeHandle, this.surface, true);
			}
			if(this.surface != null) {
				this.surface.release();
			}
			this.surface = null;
			// Returning true lets the TextureView release the SurfaceTexture itself after this
			// returns.
			return true;
		}

		@Override
		public void onSurfaceTextureUpdated(SurfaceTexture surface) {
		}
	}

	@CalledByNative
	public static Object attachSurface(Object view, long nativeHandle) {
		if(view instanceof SurfaceView) {
			SurfaceView surfaceView = (SurfaceView)view;
			SurfaceHolderListener surfaceListener;
			// The holder's current surface is passed in; the constructor reports it only if it is
			// already valid, otherwise surfaceCreated reports it later.
			surfaceListener = new SurfaceHolderListener(surfaceView.getHolder().getSurface(), nativeHandle);

			surfaceView.getHolder().addCallback(surfaceListener);
            return surfaceListener;

		} else if(view instanceof TextureView) {
      		TextureView textureView = (TextureView)view;
			TextureSurfaceListener surfaceListener = new TextureSurfaceListener(textureView.getSurfaceTexture(), nativeHandle);
			// Unlike addCallback on the holder, this replaces any listener already set on the
			// TextureView.
			textureView.setSurfaceTextureListener(surfaceListener);
            return surfaceListener;
		}
		return null;
	}

	@CalledByNative
	public static void detachSurface(View view, Object listener) {
      	if(view instanceof TextureView) {
			TextureView textureView = (TextureView)view;
      		// Disabling before unregistering means a callback that still arrives does nothing. The
      		// cast needs the listener attachSurface returned for this view type.
      		if(listener != null) {
      			((TextureSurfaceListener)listener).disable();
			}
			textureView.setSurfaceTextureListener(null);
		} else if(view instanceof SurfaceView) {
			SurfaceView surfaceView = (SurfaceView)view;
			if(listener != null) {
				((SurfaceHolderListener)listener).disable();
			}
			surfaceView.getHolder().removeCallback((SurfaceHolder.Callback)listener);
		}
	}
}
