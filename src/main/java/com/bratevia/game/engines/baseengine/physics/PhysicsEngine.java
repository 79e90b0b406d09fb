/*
 * Builds and steps a Box2D world for the game's objects, converting between game coordinates and
 * physics coordinates through PhysicsUtil. CreateObject turns a GameObject into a body with one
 * fixture and registers it under an id in mAllItem and mAllItemList. It also adds the body to the
 * contact, range, timeout and path maps that the object's flags ask for. Each Step destroys the
 * bodies queued by disposeItemByID, advances the world by a fixed time step, moves path-driven
 * bodies on to their next segment, then reports to whichever listeners setListener installed.
 * Pause stops all of this except recording the draw offset, Reset empties the maps and the world,
 * and Dispose frees the world.
 */
package com.bratevia.game.engines.baseengine.physics;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointEdge;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.utils.Array;
import com.bratevia.game.engines.baseengine.physics.listener.ContractListenerBase;
import com.bratevia.game.engines.baseengine.physics.listener.ListenerBase;
import com.bratevia.game.engines.baseengine.physics.listener.OutOfRangeListenerBase;
import com.bratevia.game.engines.baseengine.physics.listener.TimeoutListenerBase;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

/**
 * Wraps a Box2D World whose units are one tenth of the game's world units. Every conversion passes
 * the scale PhysicsContants.WORLDSCALE and the physics height, and each per-step check reports
 * through its matching listener.
 */
public class PhysicsEngine implements EngineInterface, BaseEngineInterface {

	/**
	 * Listener type codes compared against ListenerBase.mListenerType in setListener; any other
	 * value is rejected there.
	 */
	public final static int CONTRACT_LISTENER = 1;

	public final static int OUTOFRANGE_LISTENER = 2;

	public final static int TIMEOUT_LISTENER = 3;

	private World mWorld = null;

	/**
	 * Seconds per Step, fixed at 1/fps; for example fps 30 gives about 0.0333, and this same
	 * amount also drives path segment timing.
	 */
	private float mTimeStep;

	/**
	 * World height in physics units, passed to every PhysicsUtil coordinate conversion.
	 */
	private float mPhysicsHeight;

	/**
	 * Camera offset copied in by each Step and handed to drawing; the same Vector2 is overwritten
	 * rather than replaced.
	 */
	private Vector2 mOffset = null;

	/**
	 * Every created body keyed by its id; a second body created with the same id replaces the
	 * first here while both stay in mAllItemList.
	 */
	private HashMap<String, Body> mAllItem;

	/**
	 * Created bodies in creation order; QueryItemsForDraw walks this list.
	 */
	private ArrayList<Body> mAllItemList;

	/**
	 * Joints from CreateRevoluteJoint keyed by a random UUID string.
	 */
	private HashMap<String, Joint> mJointItem;

	/**
	 * This map and the next two are subsets of mAllItem under the same ids, read by the contact,
	 * out-of-range and timeout checks in Step.
	 */
	private HashMap<String, Body> mContractItem;

	private HashMap<String, Body> mOutOfRangeItem;

	private HashMap<String, Body> mTimeoutItem;

	/**
	 * Bodies currently following a GamePath; checkMovePath drops each one when its last loop ends.
	 */
	private HashMap<String, Body> mPathItem;

	/**
	 * Ids queued by disposeItemByID and destroyed at the start of the next unpaused Step.
	 */
	private ArrayList<String> mDeleteItem;

	private ContractListenerBase mContractListener;

	private OutOfRangeListenerBase mOutOfRangeListener;

	private TimeoutListenerBase mTimeoutListener;

	private boolean mPaused;

	public PhysicsEngine(int fps, int worldwidth, int worldheight) {

		// A fixed step length makes each call advance the simulation by the same amount, whatever
		// the real frame time.
		mTimeStep = 1.0f / fps;
		mPhysicsHeight = worldheight / PhysicsContants.WORLDSCALE;

		mAllItem = new HashMap<String, Body>();
		mAllItemList = new ArrayList<Body>();
		mJointItem = new HashMap<String, Joint>();

		mContractItem = new HashMap<String, Body>();
		mOutOfRangeItem = new HashMap<String, Body>();
		mTimeoutItem = new HashMap<String, Body>();

		mPathItem = new HashMap<String, Body>();

		mDeleteItem = new ArrayList<String>();

		mPaused = false;

		mWorld = new World(PhysicsContants.GRAVITY_NORMAL, PhysicsContants.PHYSICSENGINE_SLEEP);

		// Warm starting reuses the previous step's impulses, and continuous physics keeps fast
		// bodies from passing through others between steps.
		mWorld.setWarmStarting(true);
		mWorld.setContinuousPhysics(true);

		mOffset = new Vector2(0, 0);
	}

	@Override
	public void Pause() {
		mPaused = true;
	}

	@Override
	public void Resume() {
		mPaused = false;
	}

	/**
	 * Installs a listener by its mListenerType and returns false for unknown types. A contact
	 * listener also makes the world report contacts through a new PhysicsContactListener.
	 * Out-of-range bounds are converted in place from game units to physics units, so they must be
	 * given in game units, and passing the same object twice would convert them again.
	 */
	public boolean setListener(ListenerBase eb) {

		switch (eb.mListenerType) {

			case CONTRACT_LISTENER:
				mWorld.setContactListener(new PhysicsContactListener());
				mContractListener = (ContractListenerBase) eb;
				break;

			case OUTOFRANGE_LISTENER:
				mOutOfRangeListener = (OutOfRangeListenerBase) eb;

				mOutOfRangeListener.mLower = PhysicsUtil.getPhysicsPosition(mPhysicsHeight,
							mOutOfRangeListener.mLower.x, mOutOfRangeListener.mLower.y,
							PhysicsContants.WORLDSCALE);

				mOutOfRangeListener.mUpper = PhysicsUtil.getPhysicsPosition(mPhysicsHeight,
							mOutOfRangeListener.mUpper.x, mOutOfRangeListener.mUpper.y,
							PhysicsContants.WORLDSCALE);
				break;

			case TIMEOUT_LISTENER:
				mTimeoutListener = (TimeoutListenerBase) eb;
				break;

			default:
				return false;
		}

		return true;

	}

	/**
	 * The offset is copied even while paused so drawing keeps following the camera. Queued
	 * deletions run before world.step so no body is destroyed during the simulation step, and the
	 * path update and listener checks come after it so they see the new positions.
	 */
	public void Step(Vector2 ofc) {

		mOffset.x = ofc.x;
		mOffset.y = ofc.y;

		if (!mPaused) {

			checkDeletItem();

			mWorld.step(mTimeStep, PhysicsContants.PHYSICSENGINE_VELOCITY_ITERATIONCOUNT,
					PhysicsContants.PHYSICSENGINE_POSITION_ITERATIONCOUNT);

			checkMovePath();

			if (mContractListener != null) {
				checkContactItems();
			}

			if (mTimeoutListener != null) {

				// mOnlySleep limits timeout reports to bodies that Box2D has put to sleep.
				if (mTimeoutListener.mOnlySleep) {
					checkTimeoutSleepItems();
				} else {
					checkTimeoutItems();
				}

			}

			if (mOutOfRangeListener != null) {
				checkOutOfRangeItems();
			}

		}

	}

	/**
	 * Produces one DrawItem per body in mAllItemList, in creation order, with no filtering by the
	 * given area. The offset from the last Step and the raw lowerX and lowerY go to
	 * getDrawItemFromBody.
	 */
	@Override
	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY, float upperX, float upperY) {

		ArrayList<DrawItem> dlist = new ArrayList<DrawItem>();

		PhysicsUtil.getPhysicsPosition(mPhysicsHeight, lowerX, lowerY,
				PhysicsContants.WORLDSCALE);

		PhysicsUtil.getPhysicsPosition(mPhysicsHeight, upperX, upperY,
				PhysicsContants.WORLDSCALE);

		for (Body b : mAllItemList) {
			dlist.add(PhysicsUtil.getDrawItemFromBody(b, mPhysicsHeight, mOffset, lowerX, lowerY,
						PhysicsContants.WORLDSCALE));
		}

		return dlist;
	}

	/** The world's bodies; libGDX hands them over in an Array it fills. */
	private Array<Body> getBodies() {
		Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		return bodies;
	}

	/**
	 * Converts the area corners to physics units and returns an EventItem for each world body that
	 * CheckItemInArea accepts; it walks every body in the World, not only the tracked ones.
	 */
	@Override
	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY, float upperX, float upperY) {

		Vector2 lower = PhysicsUtil.getPhysicsPosition(mPhysicsHeight, lowerX, lowerY,
				PhysicsContants.WORLDSCALE);

		Vector2 upper = PhysicsUtil.getPhysicsPosition(mPhysicsHeight, upperX, upperY,
				PhysicsContants.WORLDSCALE);

		ArrayList<EventItem> elist = new ArrayList<EventItem>();

		EventItem item = null;

		Iterator<Body> iter = getBodies().iterator();
		while (iter.hasNext()) {

			Body b = iter.next();
			if (!CheckItemInArea(b, lower, upper))
				continue;

			item = PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
						PhysicsContants.WORLDSCALE);
			elist.add(item);
		}

		return elist;
	}

	/**
	 * Tests only the body's first fixture and returns false for bodies without fixtures or with
	 * other shape types. The y comparisons expect the converted lower corner to carry the larger y
	 * value.
	 */
	private boolean CheckItemInArea(Body b, Vector2 lower_position, Vector2 upper_position) {

		if (b.getFixtureList().size > 0) {

			Fixture fixture = b.getFixtureList().get(0);

			if (fixture.getType() == Shape.Type.Circle) {

				// A circle counts when its center lies inside the area grown on every side by the
				// radius times RADIUSSCALE.
				float r = fixture.getShape().getRadius() * PhysicsContants.RADIUSSCALE;

				Vector2 pos = b.getWorldCenter();

				if (pos.x >= lower_position.x - r && pos.x <= upper_position.x + r
							&& pos.y <= lower_position.y + r && pos.y >= upper_position.y - r) {
					return true;
				}
			} else if (fixture.getType() == Shape.Type.Polygon) {

				PolygonShape poly = (PolygonShape) fixture.getShape();

				// A polygon counts when any of its first four vertices, moved into world space,
				// lies inside; boxes made by setAsBox have exactly four.
				Vector2 pos = new Vector2();
				for (int i = 0; i < 4; i++) {
					poly.getVertex(i, pos);
					pos.set(b.getWorldPoint(pos));

					if (pos.x >= lower_position.x && pos.x <= upper_position.x
								&& pos.y <= lower_position.y && pos.y >= upper_position.y) {
						return true;
					}
				}

			}

		}

		return false;
	}

	/**
	 * Clears every tracking collection, then destroys each body and joint while keeping the World
	 * itself, so gravity and the contact listener stay in place.
	 */
	@Override
	public void Reset() {

		mContractItem.clear();
		mOutOfRangeItem.clear();
		mTimeoutItem.clear();
		mPathItem.clear();
		mDeleteItem.clear();

		mAllItem.clear();
		mAllItemList.clear();
		mJointItem.clear();

		Iterator<Body> iter = getBodies().iterator();
		while (iter.hasNext()) {

			mWorld.destroyBody(iter.next());
		}

		Array<Joint> joints = new Array<Joint>();
		mWorld.getJoints(joints);
		Iterator<Joint> iter1 = joints.iterator();
		while (iter1.hasNext()) {

			mWorld.destroyJoint(iter1.next());
		}

		System.gc();
	}

	/**
	 * Releases the native Box2D world; after this the World must not be used.
	 */
	@Override
	public void Dispose() {

		if (mWorld != null) {

			mContractItem.clear();
			mOutOfRangeItem.clear();
			mTimeoutItem.clear();
			mPathItem.clear();
			mDeleteItem.clear();

			mAllItem.clear();
			mAllItemList.clear();
			mJointItem.clear();

			mWorld.dispose();
		}
	}

	/**
	 * Creates a body from a level placement, with its position taken from levelobj's center in
	 * game units, its angle converted from degrees and its id taken from levelobj.Id. Returns null
	 * when either object is null or the shape is neither polygon nor circle, and throws
	 * GameException for an unknown PhysicalType. With a path, the body starts at segment 0's
	 * velocity, used as-is in physics units.
	 */
	public String CreateObject(GameObject gameobj, LevelObject levelobj, GamePath pathobj)
				throws GameException {

		if (gameobj == null || levelobj == null) {
			return null;
		}

		BodyDef bodydef = new BodyDef();

		if (gameobj.Physics.PhysicalType.equals("static")) {
			bodydef.type = BodyDef.BodyType.StaticBody;
		} else if (gameobj.Physics.PhysicalType.equals("kinematic")) {
			bodydef.type = BodyDef.BodyType.KinematicBody;
		} else if (gameobj.Physics.PhysicalType.equals("dynamic")) {
			bodydef.type = BodyDef.BodyType.DynamicBody;
		} else {
			throw new GameException("PhysicsEngine.CreateObject", "BodyType incorrect" + ",id "
						+ gameobj.Id);
		}

		bodydef.position.set(PhysicsUtil.getPhysicsPosition(mPhysicsHeight, levelobj.CenterX,
					levelobj.CenterY, PhysicsContants.WORLDSCALE));

		bodydef.angle = (float) Math.toRadians(levelobj.Angle);

		Body body = mWorld.createBody(bodydef);

		Shape shape = null;

		if (gameobj.shape.equals("polygon")) {

			// setAsBox takes half-extents, so width and height are scaled to physics units and
			// then halved; a circle's radius is likewise half the scaled width.
			shape = new PolygonShape();

			((PolygonShape) shape).setAsBox(gameobj.Width / PhysicsContants.WORLDSCALE / 2,
						gameobj.Height / PhysicsContants.WORLDSCALE / 2);

			Log.d("PhysicsEngine.CreateObject", "create Polygon at " + bodydef.position.x + ","
						+ bodydef.position.y);

		} else if (gameobj.shape.equals("circle")) {

			shape = new CircleShape();

			((CircleShape) shape).setRadius(gameobj.Width / PhysicsContants.WORLDSCALE / 2);

			Log.d("PhysicsEngine.CreateObject", "create Circle at " + bodydef.position.x + ","
						+ bodydef.position.y);

		} else {
			return null;
		}

		FixtureDef fd = new FixtureDef();
		fd.friction = gameobj.Physics.PhysicalFriction;
		fd.isSensor = gameobj.Physics.PhysicalIsSensor;
		fd.restitution = gameobj.Physics.PhysicalRestitution;

		// Category and mask are both bit 1, so all fixtures made here collide with each other
		// unless groupIndex overrides it: a shared positive group always collides and a shared
		// negative group never does.
		fd.filter.categoryBits = 0x0001;

		fd.filter.maskBits = 0x0001;

		fd.filter.groupIndex = gameobj.Physics.PhysicalGroupIndex;

		fd.density = gameobj.Physics.PhysicalDensity;
		fd.shape = shape;

		body.createFixture(fd);

		// createFixture copies the shape, so the temporary shape can be freed right away.
		shape.dispose();

		PhysicsUserData data = new PhysicsUserData();

		data.mGameObject = gameobj;
		data.mLevelObjectId = levelobj.Id;
		// Creation time in wall-clock milliseconds, the starting point for the timeout checks.
		data.mCreateTime = System.currentTimeMillis();

		if (pathobj != null) {
			data.mCurrentPath.Path = pathobj;
			body.setLinearVelocity(new Vector2(pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityx,
						pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityy));

			mPathItem.put(data.mLevelObjectId, body);
		}

		if (gameobj.Physics.NeedContact) {
			mContractItem.put(data.mLevelObjectId, body);
		}

		if (gameobj.Physics.NeedRange) {
			mOutOfRangeItem.put(data.mLevelObjectId, body);
		}

		if (gameobj.Physics.NeedTimeout) {
			mTimeoutItem.put(data.mLevelObjectId, body);
		}

		body.setUserData(data);

		mAllItem.put(data.mLevelObjectId, body);
		mAllItemList.add(body);

		return data.mLevelObjectId;
	}

	/**
	 * Creates a body at a game-unit position, with gameobj.Id as its id. Unlike the level
	 * overload, the angle is used in radians as given, the velocity is converted with
	 * getPhysicsVelocity and no path is attached.
	 */
	public String CreateObject(GameObject gameobj, float worldx, float worldy, float angle,
				float velocityx, float velocityy) throws GameException {

		if (gameobj == null) {
			return null;
		}

		BodyDef bodydef = new BodyDef();

		if (gameobj.Physics.PhysicalType.equals("static")) {
			bodydef.type = BodyDef.BodyType.StaticBody;
		} else if (gameobj.Physics.PhysicalType.equals("kinematic")) {
			bodydef.type = BodyDef.BodyType.KinematicBody;
		} else if (gameobj.Physics.PhysicalType.equals("dynamic")) {
			bodydef.type = BodyDef.BodyType.DynamicBody;
		} else {

			throw new GameException("PhysicsEngine.CreateObject", "BodyType incorrect");
		}

		bodydef.position.set(PhysicsUtil.getPhysicsPosition(mPhysicsHeight, worldx, worldy,
					PhysicsContants.WORLDSCALE));

		bodydef.angle = angle;

		Body body = mWorld.createBody(bodydef);

		Shape shape = null;

		if (gameobj.shape.equals("polygon")) {

			shape = new PolygonShape();

			((PolygonShape) shape).setAsBox(gameobj.Width / PhysicsContants.WORLDSCALE / 2,
						gameobj.Height / PhysicsContants.WORLDSCALE / 2);

		} else if (gameobj.shape.equals("circle")) {

			shape = new CircleShape();

			((CircleShape) shape).setRadius(gameobj.Width / PhysicsContants.WORLDSCALE / 2);
		} else {
			return null;
		}

		FixtureDef fd = new FixtureDef();
		fd.friction = gameobj.Physics.PhysicalFriction;
		fd.isSensor = gameobj.Physics.PhysicalIsSensor;
		fd.restitution = gameobj.Physics.PhysicalRestitution;

		fd.filter.categoryBits = 0x0001;

		fd.filter.maskBits = 0x0001;

		fd.filter.groupIndex = gameobj.Physics.PhysicalGroupIndex;

		fd.density = gameobj.Physics.PhysicalDensity;
		fd.shape = shape;

		body.createFixture(fd);

		shape.dispose();

		PhysicsUserData data = new PhysicsUserData();

		data.mGameObject = gameobj;
		data.mLevelObjectId = gameobj.Id;
		data.mCreateTime = System.currentTimeMillis();

		body.setLinearVelocity(PhysicsUtil.getPhysicsVelocity(velocityx, velocityy,
					PhysicsContants.WORLDSCALE));

		if (gameobj.Physics.NeedContact) {
			mContractItem.put(data.mLevelObjectId, body);
		}

		if (gameobj.Physics.NeedRange) {
			mOutOfRangeItem.put(data.mLevelObjectId, body);
		}

		if (gameobj.Physics.NeedTimeout) {
			mTimeoutItem.put(data.mLevelObjectId, body);
		}

		body.setUserData(data);

		mAllItem.put(data.mLevelObjectId, body);
		mAllItemList.add(body);

		return data.mLevelObjectId;
	}

	/**
	 * Destroys the body in the world and removes its id from every map; Box2D also destroys the
	 * joints attached to the body.
	 */
	public void destroyBody(String id) {

		Body body = mAllItem.get(id);

		if (body != null) {
			mWorld.destroyBody(body);
			mContractItem.remove(id);
			mOutOfRangeItem.remove(id);
			mTimeoutItem.remove(id);
			mPathItem.remove(id);
			mAllItem.remove(id);
		}

		mAllItemList.remove(body);

	}

	/**
	 * Creates a revolute joint only when both bodies and both local anchors are set, and returns a
	 * fresh UUID key for it, or null otherwise.
	 */
	public String CreateRevoluteJoint(RevoluteJointDef jd) {

		String id = null;

		if (jd.bodyA != null && jd.bodyB != null && jd.localAnchorA != null
					&& jd.localAnchorB != null) {

			Joint joint = mWorld.createJoint(jd);

			id = UUID.randomUUID().toString();

			mJointItem.put(id, joint);
		}

		return id;
	}

	/**
	 * Takes a body id, not a joint id, and destroys every joint attached to that body. Each
	 * destroy removes the head of the joint list, so the loop ends when the list is empty. The id
	 * must be tracked in mAllItem.
	 */
	public void destroyJoint(String id) {

		Body body = mAllItem.get(id);

		while (body.getJointList().size > 0) {

			mWorld.destroyJoint((body.getJointList()).get(0).joint);

		}
	}

	/**
	 * Scales the impulse to physics units, applies it at the center of mass and wakes the body;
	 * unknown ids are ignored.
	 */
	public void applyimpulseById(String id, float impulsex, float impulsey) {

		if (mAllItem.get(id) != null) {

			mAllItem.get(id).applyLinearImpulse(PhysicsUtil.getPhysicsVelocity(impulsex, impulsey,
						PhysicsContants.WORLDSCALE),
						mAllItem.get(id).getWorldCenter(), true);
		}

	}

	/**
	 * Advances each path body's segment timer by mTimeStep. When a segment's time is reached, the
	 * timer resets and the next segment's velocity is applied, wrapping to segment 0 and counting
	 * a loop after the last segment. Example with Loop 2 and 3 segments: it runs segments 0, 1, 2
	 * at loopTime 0, then 0, 1, 2 at loopTime 1; finishing segment 2 there gives 1+1 >= 2, so the
	 * body stops. With Loop 0 the body never stops.
	 */
	private void checkMovePath() {

		Iterator<Body> pathIter = mPathItem.values().iterator();
		while (pathIter.hasNext()) {

			Body b = pathIter.next();

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null && data.mCurrentPath.Path != null) {

				data.mCurrentPath.currectPathTime = data.mCurrentPath.currectPathTime + mTimeStep;

				if (data.mCurrentPath.currectPathTime >= data.mCurrentPath.Path.PathList
							.get(data.mCurrentPath.currectPathid).time) {

					// the last segment of the last loop is done: stop the body and drop it from
					// path tracking
					if (data.mCurrentPath.loopTime + 1 >= data.mCurrentPath.Path.Loop
								&& data.mCurrentPath.currectPathid == data.mCurrentPath.Path.PathList.size() - 1
								&& data.mCurrentPath.Path.Loop != 0) {

						b.setLinearVelocity(new Vector2(0, 0));
						// Removing through the iterator keeps the iteration over mPathItem valid.
						pathIter.remove();
						data.mCurrentPath.Path = null;

						continue;

					}

					data.mCurrentPath.currectPathTime = 0;
					if (data.mCurrentPath.currectPathid < data.mCurrentPath.Path.PathList.size() - 1) {
						data.mCurrentPath.currectPathid += 1;
					} else {
						data.mCurrentPath.currectPathid = 0;
						data.mCurrentPath.loopTime += 1;
					}

					b.setLinearVelocity(new Vector2(data.mCurrentPath.Path.PathList
								.get(data.mCurrentPath.currectPathid).velocityx,
								data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityy));

				}
			}
		}
	}

	/**
	 * Destroys each queued id that is still tracked; a repeated id is skipped because the first
	 * pass removes it from mAllItem. The body is destroyed in the world only when its user data
	 * holds the same id; otherwise it is only untracked.
	 */
	private void checkDeletItem() {

		for (String id : mDeleteItem) {

			if (mAllItem.get(id) != null) {

				Body b = mAllItem.get(id);

				PhysicsUserData data = PhysicsUtil.getUserData(b);

				if (data != null && data.mLevelObjectId.equals(id)) {

					destroyBody(id);
				}

				mAllItem.remove(id);
				mAllItemList.remove(b);

			}
		}

		mDeleteItem.clear();
	}

	/**
	 * Reports each contact-tracked body whose mIsContacted flag is set, then clears the flag so a
	 * contact is reported once until the flag is set again.
	 */
	private void checkContactItems() {

		for (Body b : mContractItem.values()) {

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null && data.mIsContacted) {

				mContractListener.Handle(PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
							PhysicsContants.WORLDSCALE));

				data.mIsContacted = false;
			}
		}
	}

	/**
	 * Reports a body once its age in milliseconds reaches the listener's mTimeout. Nothing here
	 * removes it from mTimeoutItem, so it is reported again on every later Step.
	 */
	private void checkTimeoutItems() {

		for (Body b : mTimeoutItem.values()) {

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null && (System.currentTimeMillis() - data.mCreateTime >= mTimeoutListener.mTimeout)) {

				mTimeoutListener.Handle(PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
							PhysicsContants.WORLDSCALE));

			}
		}
	}

	/**
	 * Same age test as checkTimeoutItems, applied only to bodies that Box2D reports as asleep.
	 */
	private void checkTimeoutSleepItems() {

		for (Body b : mTimeoutItem.values()) {

			if (!b.isAwake()) {

				PhysicsUserData data = PhysicsUtil.getUserData(b);

				if (data != null && (System.currentTimeMillis() - data.mCreateTime >= mTimeoutListener.mTimeout)) {

					mTimeoutListener.Handle(PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
								PhysicsContants.WORLDSCALE));

				}
			}

		}
	}

	/**
	 * Reports a body whose center touches or passes any edge of the converted bounds. The test
	 * treats upper.y as the smaller y, so a body is out when its y is at or below upper.y or at or
	 * above lower.y.
	 */
	private void checkOutOfRangeItems() {

		for (Body b : mOutOfRangeItem.values()) {

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null) {

				Vector2 position = b.getWorldCenter();

				if (position.x >= mOutOfRangeListener.mUpper.x
							|| position.x <= mOutOfRangeListener.mLower.x
							|| position.y <= mOutOfRangeListener.mUpper.y
							|| position.y >= mOutOfRangeListener.mLower.y) {

					mOutOfRangeListener.Handle(PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
								PhysicsContants.WORLDSCALE));

				}

			}
		}
	}

	/**
	 * Returns every body in the world whose GameObject Type equals type; bodies whose user data
	 * comes back null are skipped.
	 */
	public ArrayList<Body> queryBodyByType(String type) {

		ArrayList<Body> qlist = new ArrayList<Body>();

		Iterator<Body> iter = getBodies().iterator();
		while (iter.hasNext()) {

			Body b = iter.next();

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null && data.mGameObject.Type.equals(type)) {

				qlist.add(b);
			}
		}

		return qlist;

	}

	/**
	 * A null id returns null without querying the map.
	 */
	public Body getBodyByID(String id) {

		if (id != null) {
			return mAllItem.get(id);
		}

		return null;
	}

	/**
	 * Same type filter as queryBodyByType, but returns EventItems built from the bodies.
	 */
	public ArrayList<EventItem> queryItemByType(String type) {

		ArrayList<EventItem> qlist = new ArrayList<EventItem>();

		Iterator<Body> iter = getBodies().iterator();
		while (iter.hasNext()) {

			Body b = iter.next();

			PhysicsUserData data = PhysicsUtil.getUserData(b);

			if (data != null && data.mGameObject.Type.equals(type)) {
				qlist.add(PhysicsUtil.getEventItemFromBody(b, mPhysicsHeight,
							PhysicsContants.WORLDSCALE));
			}
		}

		return qlist;
	}

	public PhysicsUserData getPhysicsUserData(Body b) {

		return PhysicsUtil.getUserData(b);
	}

	/**
	 * Center of the tracked body in game units; the id must be tracked, or mAllItem.get returns
	 * null and the call throws NullPointerException.
	 */
	public Vector2 getWorldCenter(String id) {

		return PhysicsUtil.getWorldPosition(mPhysicsHeight, mAllItem.get(id).getWorldCenter(),
					PhysicsContants.WORLDSCALE);

	}

	/**
	 * Converts a physics-unit point to game units.
	 */
	public Vector2 getWorldCenter(float px, float py) {

		return PhysicsUtil.getWorldPosition(mPhysicsHeight, new Vector2(px, py),
					PhysicsContants.WORLDSCALE);

	}

	/**
	 * Center in physics units, as Box2D reports it.
	 */
	public Vector2 getPhysicsWorldCenter(String id) {

		return mAllItem.get(id).getWorldCenter();

	}

	/**
	 * Converts a game-unit point to physics units.
	 */
	public Vector2 getPhysicsWorldCenter(float wx, float wy) {

		return PhysicsUtil.getPhysicsPosition(mPhysicsHeight, wx, wy,
					PhysicsContants.WORLDSCALE);

	}	

	public World getWorld() {

		return mWorld;
	}

	/**
	 * Restarts movement on a new path from segment 0 and loop 0, and adds the body to path
	 * tracking; ignored for an unknown id or a null path.
	 */
	public void setItemMovePath(String id, GamePath pathobj) {

		if (mAllItem.get(id) != null && pathobj != null) {

			Body b = mAllItem.get(id);

			PhysicsUserData data = (PhysicsUserData) b.getUserData();

			data.mCurrentPath.loopTime = 0;
			data.mCurrentPath.currectPathid = 0;
			data.mCurrentPath.currectPathTime = 0;
			data.mCurrentPath.Path = pathobj;
			b.setLinearVelocity(new Vector2(pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityx,
						pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityy));

			mPathItem.put(data.mLevelObjectId, b);

		}

	}

	// the body is destroyed on the next Step
	public boolean disposeItemByID(String id) {

		// Always reports success; an id that is no longer tracked by the next Step is simply
		// dropped.
		mDeleteItem.add(id);

		return true;
	}

}
