package com.bratevia.icecream;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.icecream.gamescenes.GamingScenes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Does what Android does for the game and Robolectric doesn't: gives it a surface that holds
 * pixels, media that plays, a running main looper and touches. Used by Play and the app tests,
 * which run with the {@link ShadowPixelSurfaceView} shadow, NATIVE graphics and a 480x320 screen.
 */
public class GameHost
{
	public final ActivityController<IcecreamVsMonster> controller;
	public final IcecreamVsMonster app;
	public final ShadowPixelSurfaceView.PixelHolder holder;
	/** The media players the game made. */
	public final List<MediaPlayer> players = new CopyOnWriteArrayList<>();

	public GameHost()
	{
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		controller = Robolectric.buildActivity(IcecreamVsMonster.class).setup();
		app = controller.get();
		holder = (ShadowPixelSurfaceView.PixelHolder) app.getCanvasGraphic().getSurfaceHolder();
		// Once the window shows, Android creates the surface.
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks()))
		{
			cb.surfaceCreated(holder);
			cb.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 320);
		}
	}

	/** Lets the game run for the given time while the main looper handles its messages. */
	public void waitMs(long ms) throws InterruptedException
	{
		waitFor(() -> false, ms);
	}

	/** Runs the game until the condition holds, at most the given time; returns the condition. */
	public boolean waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException
	{
		long end = System.currentTimeMillis() + timeoutMs;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() >= end)
				return false;
			shadowOf(Looper.getMainLooper()).idle();
			// Real time: the game runs on its own thread and clock; the looper's clock stays.
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** A finger down and, a tenth of a second later, up, at screen pixels. */
	public void tap(int x, int y) throws InterruptedException
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		waitMs(100);
		touch(MotionEvent.ACTION_UP, x, y);
		waitMs(100);
	}

	public void touch(int action, int x, int y)
	{
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		app.dispatchTouchEvent(event);
		event.recycle();
	}

	/** The scene the game shows now, or null before the first frame. */
	public SceneInterface scene()
	{
		try
		{
			java.lang.reflect.Field scene = GamingScenes.class.getDeclaredField("mScene");
			scene.setAccessible(true);
			return (SceneInterface) scene.get(app.mGamingScenes);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The last frame the game drew. */
	public Bitmap frame()
	{
		return holder.getFrame();
	}

	/**
	 * Starts, with Robolectric, the activity the game asked for last, or returns null when it
	 * asked for none.
	 */
	public Activity startNextActivity()
	{
		Intent intent = shadowOf(app).getNextStartedActivity();
		if (intent == null)
			return null;
		try
		{
			return Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Draws an activity's window to a bitmap of the screen's size. */
	public static Bitmap screenOf(Activity activity)
	{
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		return bitmap;
	}

	public static void savePng(Bitmap bitmap, File file) throws IOException
	{
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Hides the window, which destroys the surface, then destroys the activity. */
	public void destroy()
	{
		controller.pause().stop();
		for (SurfaceHolder.Callback cb : new ArrayList<>(holder.getCallbacks()))
			cb.surfaceDestroyed(holder);
		controller.destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
