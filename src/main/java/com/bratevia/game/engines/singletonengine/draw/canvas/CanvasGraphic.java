/*
 * Hosts the game's drawing surface: the constructor creates a GameSurface and makes it the
 * activity's full-screen content view. The other methods forward listener, holder and frame-timing
 * calls to that surface. The canvas field is only a holder that callers set and read, and nothing
 * here draws into it.
 */
package com.bratevia.game.engines.singletonengine.draw.canvas;

import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.surface.CanvasRenderListener;
import com.bratevia.game.surface.GameSurface;

public class CanvasGraphic
{
	private GameSurface gameSurface = null;
	private Canvas canvas = null;
	public CanvasGraphic(GameApplication gapp)
	{
		gameSurface = new GameSurface(gapp,null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		gapp.setContentView(gameSurface, params);
	}

	/**
	 * Clears the render listener first, then asks the surface to remove its callback.
	 */
	public void dispose()
	{
		gameSurface.setRenderListener(null);
		gameSurface.removeCallback();
	}

	public void setGameCanvasRenderListener(CanvasRenderListener arg_crl)
	{
		gameSurface.setRenderListener(arg_crl);
	}

	public SurfaceHolder getSurfaceHolder() {
		return gameSurface.getSurfaceHolder();
	}
	
	public Canvas getCanvas() {
		return canvas;
	}


	public void setCanvas(Canvas newCanvas) {
		this.canvas = newCanvas;
	}
	

	public float getDeltaTime()
	{
		return gameSurface.getDeltaTime();
	}

	public int getFPS()
	{
		return gameSurface.getFPS();
	}

	public void setExpectedFPS(int fps)
	{
		gameSurface.setExpectedFPS(fps);
	}

	public int getExpectedFPS()
	{
		return gameSurface.getExpectedFPS();
	}
}
