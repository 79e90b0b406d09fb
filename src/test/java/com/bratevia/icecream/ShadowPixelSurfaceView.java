package com.bratevia.icecream;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * A SurfaceView whose holder draws into a 480x320 bitmap. GameSurface renders while it holds the
 * holder's lock, so a copy taken under that lock is a whole frame.
 */
@Implements(SurfaceView.class)
public class ShadowPixelSurfaceView extends ShadowSurfaceView
{
	public static class PixelHolder extends FakeSurfaceHolder
	{
		private final Bitmap mPixels = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas()
		{
			return new Canvas(mPixels);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas)
		{
		}

		public synchronized Bitmap getFrame()
		{
			return mPixels.copy(Bitmap.Config.ARGB_8888, false);
		}

		public synchronized int getPixel(int x, int y)
		{
			return mPixels.getPixel(x, y);
		}
	}

	private final PixelHolder mHolder = new PixelHolder();

	@Implementation
	@Override
	protected SurfaceHolder getHolder()
	{
		return mHolder;
	}
}
