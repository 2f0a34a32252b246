package galmeto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cyviTix.GlobalConstant;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's surface: Robolectric never creates one, so this holder hands out a canvas over a
 * bitmap of the view's size and keeps a copy of each posted frame.
 */
@Implements(SurfaceView.class)
public class ShadowGameSurface extends ShadowSurfaceView {
	final Holder holder = new Holder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public static class Holder implements SurfaceHolder {
		private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
		private Bitmap surface;
		private Bitmap frame;
		private int[] pixels;
		private int frames;

		/** Fires surfaceCreated and surfaceChanged, as the system does when the window shows. */
		void create() {
			for (Callback callback : callbacks) {
				callback.surfaceCreated(this);
				callback.surfaceChanged(this, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight());
			}
		}

		void destroy() {
			for (Callback callback : callbacks) {
				callback.surfaceDestroyed(this);
			}
		}

		/** A copy of the last frame, whole even while the run thread posts the next one. */
		synchronized Bitmap lastFrame() {
			return frame.copy(Bitmap.Config.ARGB_8888, false);
		}

		synchronized int frameCount() {
			return frames;
		}

		@Override
		public synchronized Canvas lockCanvas() {
			if (surface == null) {
				surface = Bitmap.createBitmap(GlobalConstant.getActWidth(), GlobalConstant.getActHeight(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(surface);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public synchronized void unlockCanvasAndPost(Canvas canvas) {
			// One kept bitmap takes each frame's pixels: a new copy a frame outgrows the memory.
			if (frame == null) {
				frame = Bitmap.createBitmap(surface.getWidth(), surface.getHeight(), Bitmap.Config.ARGB_8888);
				pixels = new int[surface.getWidth() * surface.getHeight()];
			}
			surface.getPixels(pixels, 0, surface.getWidth(), 0, 0, surface.getWidth(), surface.getHeight());
			frame.setPixels(pixels, 0, surface.getWidth(), 0, 0, surface.getWidth(), surface.getHeight());
			frames++;
		}

		@Override
		public void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, GlobalConstant.getActWidth(), GlobalConstant.getActHeight());
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
