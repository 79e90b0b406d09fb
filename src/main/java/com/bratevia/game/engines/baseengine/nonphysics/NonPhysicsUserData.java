/*
 * Holds script state for an object without physics: its level game object and its progress along
 * the current movement path. NonPhysicsObject reads the game object's Type for events and checks
 * Path to see whether the object follows a path.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;

class NonPhysicsUserData
{
	public CurrentPath		mCurrentPath	= new CurrentPath();
	public GameObject		mGameObject		= null;

	public class CurrentPath
	{
		public int		loopTime		= 0;
		public int		currectPathid	= 0;
		public float	currectPathTime	= 0;
		public GamePath	Path			= null;
	}
}
