/*
 * Builds a GameApplication activity and takes its CanvasGraphic's holder, whose first callback is
 * the GameSurface. Each test calls the surface lifecycle methods by hand and watches a render
 * listener that logs lifecycle events and counts frames from the render thread. Those fields are
 * shared with that thread, hence the atomic counter, copy-on-write list and volatile field.
 * `@After` ends a thread left running so it does not outlive the test.
 */
package com.bratevia.game.surface;

import static org.junit.Assert.*;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.draw.canvas.CanvasGraphic;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GameSurfaceTest
{
	private final AtomicInteger frames = new AtomicInteger();
	private final List<String> events = new CopyOnWriteArrayList<>();
	private volatile Thread renderThread;
	private CanvasGraphic cg;
	private SurfaceHolder holder;
	private GameSurface surface;

	@Before
	public void surface()
	{
		GameApplication app = Robolectric.buildActivity(GameApplication.class).create().get();
		app.initGameApplication(0);
		cg = app.getCanvasGraphic();
		holder = cg.getSurfaceHolder();
		// The first registered holder callback is taken to be the GameSurface.
		surface = (GameSurface) ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().iterator().next();
		cg.setGameCanvasRenderListener(new CanvasRenderListener()
		{
			public void surfaceCreated() { events.add("created"); }
			public void surfaceChanged(int w, int h) { events.add("changed " + w + "x" + h); }
			public void dispose() { events.add("disposed"); }
			public void render(Canvas canvas)
			{
				renderThread = Thread.currentThread();
				frames.incrementAndGet();
			}
		});
	}

	@After
	public void destroy()
	{
		if (surface.getGameThread() != null && surface.getGameThread().isAlive())
		{
			surface.pauseRun(); // wakes a thread whose resume was lost, so it can end
			surface.resumeRun();
			surface.surfaceDestroyed(holder);
		}
	}

	/**
	 * Polls every 5 ms for up to 5 s and returns the final check, so a timeout fails the assertion
	 * instead of throwing.
	 */
	private static boolean waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(5);
		return condition.getAsBoolean();
	}

	private void create()
	{
		surface.surfaceCreated(holder);
		surface.surfaceChanged(holder, PixelFormat.RGBA_8888, 480, 320);
	}

	private boolean moreFrames() throws InterruptedException
	{
		// Waits for at least two frames beyond the current count, showing that the loop is still
		// producing frames.
		int n = frames.get();
		return waitFor(() -> frames.get() >= n + 2);
	}

	@Test
	public void rendersOnItsOwnThreadUntilDisposed() throws Exception
	{
		cg.setExpectedFPS(20);
		create();
		assertTrue(waitFor(() -> frames.get() >= 3));
		assertNotSame(Thread.currentThread(), renderThread);
		// At 20 frames a second, each frame's delta is at least 1/20 = 0.05 s.
		assertTrue(cg.getDeltaTime() >= 0.05f); // at most 20 frames a second
		assertTrue(cg.getFPS() <= 20);
		Thread thread = surface.getGameThread();
		surface.surfaceDestroyed(holder);
		// surfaceDestroyed returns only after the game thread has ended, and the listener sees
		// created, changed and disposed in that order.
		assertFalse(thread.isAlive());
		assertEquals(List.of("created", "changed 480x320", "disposed"), events);

		create(); // a new surface gets a new thread
		assertTrue(moreFrames());
		surface.surfaceDestroyed(holder);
		cg.dispose();
		// Disposing the graphic removes the surface from the holder's callbacks.
		assertFalse(((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks().contains(surface));
	}

	@Test
	public void pauseHoldsTheFramesAndResumeGoesOn() throws Exception
	{
		create();
		assertTrue(moreFrames());
		surface.pauseRun();
		// pauseRun parks the game thread in WAITING; no frame is counted during the next 50 ms,
		// and resumeRun lets frames go on.
		assertTrue(waitFor(() -> surface.getGameThread().getState() == Thread.State.WAITING));
		int n = frames.get();
		Thread.sleep(50);
		assertEquals(n, frames.get());
		surface.resumeRun();
		assertTrue(moreFrames());
	}
}
