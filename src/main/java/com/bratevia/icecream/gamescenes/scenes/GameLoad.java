/*
 * Runs the intro as a three-phase sequence driven entirely by repeated step() calls. The first
 * phase fades a black overlay off and back over the title text. The second is a single blocking
 * step that loads every scripted resource and seeds default settings. The third is a final fade
 * over the loading image. Progress is held in the boolean flags mIsFirst, mFadeOutDone,
 * mLoadingReady, mIsToMenu and mIsOver. One overlay alpha, mPaintMask, is ramped or reset by each
 * phase in turn. All drawing maps a 480x320 design space onto the screen through the scale and
 * offsets that updateScale computes.
 */
package com.bratevia.icecream.gamescenes.scenes;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameResource;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.icecream.IcecreamVsMonster;
import com.bratevia.icecream.config.Contants;
import com.bratevia.icecream.gamescenes.GamingScenes;

import java.io.IOException;
import java.io.InputStream;

/**
 * Intro scene. It fades the "BRATEVIA PRESENTS" text in and out under a black overlay, then shows a
 * random loading image and loads all script resources. Finally it fades to black and sends
 * the handler HIDEAD.
 */
public class GameLoad implements SceneInterface {
	/**
	 * Returned by isDone; only the last branch of step ever sets it.
	 */
	private boolean mIsOver = false;
	/**
	 * True through the title fade until the step that first draws the loading image; clearing it
	 * hands the next step to the resource-loading branch.
	 */
	private boolean mIsFirst = true;
	private Bitmap loadingbmp;
	private float mScreenWidth = 0,mScreenHeight = 0;
	private float mResolutionWidth = 0,mResolutionHeight = 0;

	private boolean mFadeOutDone;
	private boolean mLoadingReady;
	private boolean mIsToMenu;

	private boolean mExtrude = false;
	private float mScaleX = 0.0f, mScaleY = 0.0f;
	private float mScaleOffsetX = 0.0f, mScaleOffsetY = 0.0f;
	/**
	 * Alpha, 0 to 0xFF, of the black overlay rectangle. Each phase moves it by its own step size
	 * and clamps it, and the loading branch resets it to 0 for the final fade.
	 */
	private int mPaintMask;

	private Paint mTextpaint = null;
	private Paint mBlackPaint = null;

	private GameApplication mApp = null;

	// Ice cry present
	public GameLoad(GameApplication app, int width, int height) {
		mApp = app;
		mScreenWidth = width;
		mScreenHeight = height;
		// The design size must be set before updateScale, which divides by it; with zeros there
		// the float scale would come out NaN or infinite.
		mResolutionWidth = 480.0f;
		mResolutionHeight = 320.0f;

		mBlackPaint = new Paint();
		mBlackPaint.setStyle(Paint.Style.FILL);
		mBlackPaint.setColor(android.graphics.Color.BLACK);
		// Starts fully opaque, so the title is hidden under the overlay on the first frame.
		mPaintMask = 0xFF;

		updateScale();

		mTextpaint = new Paint();
		Typeface tf = Typeface.createFromAsset(mApp.getAssets(),
				"font/Whimsy.ttf");
		// Text size follows the horizontal scale; for example it is 48 on an 800x480 screen, where
		// the scale is 1.5.
		if(mScaleX != 1.0f)
			mTextpaint.setTextSize(32 * mScaleX);
		else
			mTextpaint.setTextSize(32);
		mTextpaint.setTypeface(tf);
		mTextpaint.setColor(android.graphics.Color.WHITE);
		mTextpaint.setAntiAlias(true);
	}

	@Override
	public void step() {
		if (mIsFirst == true) {
			// These cancel to x = mScaleOffsetX and y = mScreenHeight - 320*mScaleY -
			// mScaleOffsetY, which equals mScaleOffsetY in every updateScale branch; on 800x480
			// the image lands at (40, 0).
			float originX = (240 * mScaleX) + mScaleOffsetX;
			float originY = (160 * mScaleY) + mScaleOffsetY;
			float width = 480 * mScaleX;
			float height = 320 * mScaleY;
			float x = originX - (width / 2);
			float y = mScreenHeight - originY - (height / 2);
			try {
				Canvas cs = mApp.getCanvasGraphic().getCanvas();
				if (mFadeOutDone) {
					// Second half of the title fade: the alpha climbs by 16 per step (0, 16, ...,
					// 240). On the 16th step 256 is clamped to 0xFF, and the loading image is
					// drawn in that same step.
					mPaintMask += 0x10;
					if (mPaintMask > 0xFF) {
						mPaintMask = 0xFF;
						mLoadingReady = true;
					}
					mBlackPaint.setAlpha(mPaintMask);
					cs.drawText("BRATEVIA PRESENTS", (float) (128.5 * mScaleX)
							+ mScaleOffsetX, 170 * mScaleY
							+ mScaleOffsetY, mTextpaint);
					cs.drawRect(mScaleOffsetX, mScaleOffsetY,
							mResolutionWidth * mScaleX + mScaleOffsetX,
							mResolutionHeight * mScaleY + mScaleOffsetY,
							mBlackPaint);
				} else {
					// First half: the alpha drops by 3 per step, so 0xFF reaches exactly 0 after
					// 85 steps and the equality test below fires.
					if (mPaintMask > 0)
						mPaintMask -= 0x03;
					else
						mPaintMask = 0;
					mBlackPaint.setAlpha(mPaintMask);
					cs.drawText("BRATEVIA PRESENTS", (float) (128.5 * mScaleX)
							+ mScaleOffsetX, 170 * mScaleY
							+ mScaleOffsetY, mTextpaint);
					cs.drawRect(mScaleOffsetX, mScaleOffsetY,
							mResolutionWidth * mScaleX + mScaleOffsetX,
							mResolutionHeight * mScaleY + mScaleOffsetY,
							mBlackPaint);

					// At full transparency the handler gets SHOWAD. The calling thread then sleeps
					// 3 seconds with the title fully visible before the fade back to black begins.
					if (mPaintMask == 0) {
						((IcecreamVsMonster) mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.SHOWAD);
						Log.d("ddd", "rrrrrrrrr");
						Thread.sleep(3000);
						mFadeOutDone = true;
					}
				}

				if (mLoadingReady == true) {
					// round(10*random) yields 0 to 10, and anything above 5 becomes 4, so only
					// loading0 to loading5 are opened. Id 4 is chosen about 55% of the time (10%
					// itself plus 45% from 6 to 10), id 0 5%, and the others 10% each.
					int loadingId = (int) Math.round(10 * Math.random());
					if (loadingId > 5)
						loadingId = 4;
					InputStream istr = mApp.getAssets().open(
							"data/background/loading" + loadingId + ".png");
					loadingbmp = BitmapFactory.decodeStream(istr);
					istr.close();
					// The image is scaled to the design scale so it covers the 480x320 area; it is
					// drawn after the overlay, so it appears on top of the black.
					if(mScaleX != 1.0f)
						loadingbmp = Bitmap.createScaledBitmap(loadingbmp,(int) (loadingbmp.getWidth()*mScaleX),(int) (loadingbmp.getHeight()*mScaleY), false);
					cs.drawBitmap(loadingbmp, x, y, null);
					// The next branch is an else-if, so resource loading starts on the following
					// step rather than this one.
					mIsFirst = false;
				}
			} catch (Exception e) {

			}
		} else if (mIsToMenu == false) {

			try {
				// Everything loads in this one blocking step. Each of the four passes walks every
				// GameResource in the script map, handing over its bitmap, font, sound or music
				// list in turn, and the "anim" bitmap is loaded last.
				ScriptsEngine.getInstance().LoadScripts();
				for (GameResource gr : ScriptsEngine.getInstance()
						.getGameResourceMap().values()) {
					ResourceEngine.getInstance().LoadBitMapResource(
							gr.ResourcePathList);
				}
				for (GameResource gr : ScriptsEngine.getInstance()
						.getGameResourceMap().values()) {
					ResourceEngine.getInstance().LoadFontResource(
							gr.ResourceFontsList);
				}
				for (GameResource gr : ScriptsEngine.getInstance()
						.getGameResourceMap().values()) {
					SoundEngine.getInstance().LoadSoundResource(
							gr.ResourceSoundList);
				}
				for (GameResource gr : ScriptsEngine.getInstance()
						.getGameResourceMap().values()) {
					SoundEngine.getInstance().LoadMusicResource(
							gr.ResourceMusicList);
				}
				ResourceEngine.getInstance().loadBitmap("anim");

				System.gc();
				Thread.sleep(100);

				// Seeds defaults on first run. A blank rank file gets "0,0,0,0": the loop builds
				// "0,0,0,0," and substring drops the trailing comma. A blank scenes file gets "1".
				String s = GamingScenes.ReadSettings(mApp, Contants.RANK_FILE, 7);
				String r = GamingScenes.ReadSettings(mApp,
						Contants.SCENES_FILE, 2);
				if (s == null || s.trim().length() == 0) {
					s = "";
					for (int i = 0; i < 4; i++) {
						s += "0,";
					}
					GamingScenes.WriteSettings(mApp, Contants.RANK_FILE,
							s.substring(0, s.length() - 1));
				}
				if (r == null || r.trim().length() == 0)
					GamingScenes.WriteSettings(mApp, Contants.SCENES_FILE,
							String.valueOf(1));

				// Resetting the alpha and setting mIsToMenu lets the block below start the final
				// fade in this same step. If any caught exception is thrown, neither is set, so
				// the whole load runs again on the next step.
				mPaintMask = 0x00;
				mIsToMenu = true;
			} catch (GameException e) {
				Log.d(e.function, e.message);

			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		}
		if (mIsToMenu == true) {
			float originX = (240 * mScaleX) + mScaleOffsetX;
			float originY = (160 * mScaleY) + mScaleOffsetY;
			float width = 480 * mScaleX;
			float height = 320 * mScaleY;
			float x = originX - (width / 2);
			float y = mScreenHeight - originY - (height / 2);

			// From 0 the alpha reaches 252 after 21 steps, and the 22nd step gives 264, which is
			// clamped to 0xFF.
			mPaintMask += 0xc;// adjust the speed of menu show up;
			if (mPaintMask > 0xFF)
				mPaintMask = 0xFF;
			mBlackPaint.setAlpha(mPaintMask);
			Canvas cs = mApp.getCanvasGraphic().getCanvas();
			cs.drawBitmap(loadingbmp, x, y, null);
			cs.drawRect(mScaleOffsetX, mScaleOffsetY, 
					mResolutionWidth * mScaleX + mScaleOffsetX, 
					mResolutionHeight * mScaleY + mScaleOffsetY, 
					mBlackPaint);

			// The bitmap is recycled only after this final draw. mIsOver is set before HIDEAD is
			// sent.
			if (mPaintMask == 0xFF) {
				loadingbmp.recycle();
				System.gc();
				// Holds the black frame for one second on the calling thread before completion is
				// reported.
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				mIsOver = true;
				((IcecreamVsMonster) mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
			}
		}
	}

	@Override
	public void dispose() {
		Log.d("GameLoad", "dispose");
	}

	@Override
	public boolean isDone() {
		return mIsOver;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer) {
		// Touches are consumed by returning true but change nothing here, while key events return
		// false.
		return true;
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer) {

		return true;
	}

	@Override
	public void sensorChanged(float x, float y, float z) {

	}

	// Fits the 480x320 design resolution into the screen, centering it on the longer side
	public void updateScale() {
		// Both axes always share one scale. For 800x480 (ratio 1.67, above 1.5) the last branch
		// gives a scale of 320 to 480, i.e. 1.5, and mScaleOffsetX = (800-720)/2 = 40. For
		// 1024x768 the middle branch gives a scale of about 2.13 and mScaleOffsetY of about
		// (768-682.7)/2 = 42.7. A 3:2 screen whose float ratio misses exact equality gets the same
		// numbers from the other branches.
		if (mScreenWidth / mScreenHeight == mResolutionWidth / mResolutionHeight) {
			mScaleX = mScreenWidth / mResolutionWidth;
			mScaleY = mScaleX;
			mScaleOffsetX = 0.0f;
			mScaleOffsetY = 0.0f;
		} else if (mScreenWidth / mScreenHeight < mResolutionWidth
				/ mResolutionHeight) {
			mScaleX = mScreenWidth / mResolutionWidth;
			mScaleOffsetX = 0.0f;
			mScaleY = mScaleX;
			mScaleOffsetY = (mScreenHeight - mResolutionHeight * mScaleY) / 2;
		} else {
			mScaleY = mScreenHeight / mResolutionHeight;
			mScaleOffsetY = 0.0f;
			mScaleX = mScaleY;
			mScaleOffsetX = (mScreenWidth - mResolutionWidth * mScaleY) / 2;
		}

	}
}
