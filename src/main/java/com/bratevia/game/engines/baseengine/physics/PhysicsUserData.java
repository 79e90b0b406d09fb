/*
 * Per-body record that PhysicsEngine attaches as Box2D user data, holding the tracking id, the
 * creation time for timeouts, a pending-contact flag and progress along the body's movement path.
 */
package com.bratevia.game.engines.baseengine.physics;

import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;

public class PhysicsUserData {

	public String mLevelObjectId = "";

	public String beCrashedId = "";

	public long mCreateTime = 0;

	public boolean mIsContacted = false;

	public CurrentPath mCurrentPath = new CurrentPath();

	public GameObject mGameObject = null;

	public class CurrentPath {
		public int loopTime = 0;
		public int currectPathid = 0;
		public float currectPathTime = 0;
		public GamePath Path = null;
	}
}
