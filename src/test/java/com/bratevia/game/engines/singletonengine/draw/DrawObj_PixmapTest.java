/*
 * Checks that a pixmap draw object zoomed by 2 stores its centre in zoomed units and that each
 * MoveBySpeed call moves it by the set speed times the zoom.
 */
package com.bratevia.game.engines.singletonengine.draw;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

public class DrawObj_PixmapTest
{
	@Test
	public void moveBySpeedAfterAZoomStepsByTheScaledSpeed()
	{
		DrawObj_Pixmap p = new DrawObj_Pixmap(10, 10, Color.WHITE, null);
		p.Zoom(2, 2);
		p.centerXY(10, 5); // stored as (20, 10)
		p.setIMAGE_INT_SPEEDX(1);
		p.MoveBySpeed();
		p.MoveBySpeed();
		// 20 plus two steps of 1 × 2 gives 24; Y stays 10 because only the X speed is set.
		assertEquals(24, p.getIMAGE_INT_X(), 1e-4);
		assertEquals(10, p.getIMAGE_INT_Y(), 1e-4);
	}
}
