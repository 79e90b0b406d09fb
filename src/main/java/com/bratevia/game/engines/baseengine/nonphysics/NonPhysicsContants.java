/*
 * Margin scale used when testing whether objects fall inside a query area.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

class NonPhysicsContants {
	public static final float RADIUSSCALE = 0.7F;
}
