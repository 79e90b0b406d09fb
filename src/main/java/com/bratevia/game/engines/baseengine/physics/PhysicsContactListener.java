/*
 * A Box2D contact listener that pairs two bodies when they first touch. If both bodies carry
 * PhysicsUserData and neither is already marked as contacted, it marks both and stores each one's
 * level object id in the other's beCrashedId. Only beginContact does anything, so the flags stay
 * set until other code clears them.
 */
package com.bratevia.game.engines.baseengine.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

class PhysicsContactListener implements ContactListener
{
	public PhysicsContactListener()
	{
	}

	@Override
	public void beginContact(Contact contact)
	{
		if (contact.getFixtureA().getBody().getUserData() != null)
		{
			PhysicsUserData PhysicsDataA = (PhysicsUserData) contact.getFixtureA().getBody().getUserData();
			// A body that is already marked is skipped, so if a third body touches it, the ids
			// from the first pairing stay as they are.
			if(PhysicsDataA !=null && !PhysicsDataA.mIsContacted)
			{
				if (contact.getFixtureB().getBody().getUserData() != null)
				{
					PhysicsUserData PhysicsDataB = (PhysicsUserData) contact.getFixtureB().getBody().getUserData();
					if(PhysicsDataB!=null && !PhysicsDataB.mIsContacted)
					{
						PhysicsDataA.mIsContacted = true;
						PhysicsDataA.beCrashedId = PhysicsDataB.mLevelObjectId;
						PhysicsDataB.mIsContacted = true;
						PhysicsDataB.beCrashedId = PhysicsDataA.mLevelObjectId;
					}
				}
			}
		}
	}

	@Override
	public void endContact(Contact contact)
	{
	}

	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
	}
}
