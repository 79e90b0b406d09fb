package com.bratevia.game.util;

import com.badlogic.gdx.math.Vector2;

public class Util {

	public Util() {
	}

	/**
	 * physics coordinate to draw coordinate
	 * 
	 * @param x physics x
	 * @param y physics y
	 * @return draw position
	 */
	public static Vector2 convertPhysicsXYToDrawXY(float x, float y) {
		// Adds to a zero vector, so the result is simply (x, y).
		Vector2 dv = new Vector2();
		dv.add(x, y);
		return dv;
	}
	
	/**
	 * screen coordinate to game coordinate (y axis flipped)
	 */
	public static  Vector2 converScreenXYToGameXY(int screenx,int screeny,int ScreenWidth,int ScreenHeight){
		Vector2 p = new Vector2();
		p.x = screenx;
		// Example: with height 480, screeny 100 gives y 380.
		p.y = ScreenHeight - screeny;
		 return p;
	}


}
