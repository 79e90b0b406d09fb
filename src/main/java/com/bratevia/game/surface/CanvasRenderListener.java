/*
 * GameSurface's callbacks: surface lifecycle events, plus render per drawn frame on its thread.
 */
package com.bratevia.game.surface;

import android.graphics.Canvas;

public interface CanvasRenderListener {
	
	public void  surfaceCreated();
	public void  surfaceChanged( int width, int height);
	public void dispose();
	public  void render(Canvas canvas);

}
