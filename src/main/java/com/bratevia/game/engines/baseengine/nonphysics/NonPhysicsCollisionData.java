/*
 * Result of isCollision: side, overlap depth, and the other object's id and type.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

public class NonPhysicsCollisionData {
	public int direction;
	public float offset;
	public String collisionID;
	public String collisionType;
}
