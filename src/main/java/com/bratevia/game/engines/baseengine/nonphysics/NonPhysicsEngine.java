/*
 * Keeps a world of simple objects keyed by id that move only by their velocity. CreateObject
 * builds a box or circle from a script GameObject and stores it. Step moves every object by its
 * velocity and then updates the velocities of objects that follow a GamePath. Area and type
 * queries return event, draw or object views, and isCollision finds an axis-aligned overlap
 * against other collidable objects. Each query method refills and returns the same internal list
 * on every call, so a caller must copy a result before calling that method again.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import android.util.Log;

import com.badlogic.gdx.math.Vector2;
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
import java.util.LinkedHashMap;

public class NonPhysicsEngine implements EngineInterface, BaseEngineInterface {
	/**
	 * Values stored in NonPhysicsCollisionData.direction by isCollision.
	 */
	public static final int COLLISION_LEFT = 1;
	public static final int COLLISION_RIGHT = 2;
	public static final int COLLISION_DOWN = 3;
	public static final int COLLISION_UP = 4;
	public static final int CLICK_LISTENER = 1;
	/**
	 * Reused result buffers: each query clears its own list and returns it.
	 */
	private ArrayList<EventItem> mEventList = null;
	private ArrayList<DrawItem> mDrawList = null;
	private ArrayList<EventItem> mEventListByType = null;
	private ArrayList<DrawItem> mDrawtListByType = null;
	private ArrayList<NonPhysicsObject> mNPOList = null;

	/**
	 * All live objects by id; a new object with an existing id replaces the old one.
	 */
	private HashMap<String, NonPhysicsObject> mWorldItems;
	/**
	 * Objects currently following a path. Step advances only these through their segments, and an
	 * entry leaves once its path has used up its loops.
	 */
	private HashMap<String, NonPhysicsObject> mPathItem;
	private boolean mPaused;

	/**
	 * isLinked picks a LinkedHashMap, so Step, the queries and isCollision visit objects in
	 * insertion order. Otherwise the order is unspecified.
	 */
	public NonPhysicsEngine(boolean isLinked) {
		if (isLinked) {
			mWorldItems = new LinkedHashMap<String, NonPhysicsObject>();
		} else {
			mWorldItems = new HashMap<String, NonPhysicsObject>();
		}
		mPathItem = new HashMap<String, NonPhysicsObject>();
		mPaused = false;

		mEventList = new ArrayList<EventItem>();
		mDrawList = new ArrayList<DrawItem>();
		mEventListByType = new ArrayList<EventItem>();
		mDrawtListByType = new ArrayList<DrawItem>();
		mNPOList = new ArrayList<NonPhysicsObject>();

	}

	/**
	 * 某些地理图和Object在一起，就通过此API创建
	 * 
	 * */
	public String CreateObject(GameObject gameobj, LevelObject levelobj,
			GamePath pathobj) throws GameException {
		// The id comes from the level entry, so each placed level object keeps its own id.
		NonPhysicsObject npo = new NonPhysicsObject(levelobj.Id);
		// Only the shapes polygon and circle are built; any other shape returns null and stores
		// nothing.
		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(levelobj.CenterX, levelobj.CenterY, gameobj.Width,
					gameobj.Height, gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create polygon at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(levelobj.CenterX, levelobj.CenterY, gameobj.Width,
					gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create circle at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else {
			return null;
		}
		npo.setAngle(levelobj.Angle);
		npo.setCollisionFlag(gameobj.collision);
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;
		// With a path, the object starts at the velocity of the fresh user data's current segment.
		// It is registered in mPathItem so that Step drives it.
		if (pathobj != null) {
			data.mCurrentPath.Path = pathobj;
			npo.setVelocity(
					pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityx,
					pathobj.PathList.get(data.mCurrentPath.currectPathid).velocityy);
			mPathItem.put(npo.getId(), npo);
		}

		npo.setUserData(data);
		mWorldItems.put(npo.getId(), npo);
		return npo.getId();
	}

	/**
	 * 在游戏中新建立的的Object​​通过此API创建
	 * */
	public String CreateObject(GameObject gameobj, float worldx, float worldy,
			float angle, float velocityx, float velocityy) throws GameException {
		// The id is the GameObject's id, so a second object made from the same GameObject replaces
		// the first one in the world.
		NonPhysicsObject npo = new NonPhysicsObject(gameobj.Id);
		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(worldx, worldy, gameobj.Width, gameobj.Height,
					gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create polygon at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(worldx, worldy, gameobj.Width, gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create circle at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else {
			return null;
		}
		npo.setAngle(angle);

		npo.setCollisionFlag(gameobj.collision);
		npo.setVelocity(velocityx, velocityy);
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;

		npo.setUserData(data);
		mWorldItems.put(npo.getId(), npo);
		return npo.getId();
	}

	/**
	 * 以指定的id创建Object，并设置原点和透明度
	 * */
	public String CreateObject(String id, GameObject gameobj, float worldx,
			float worldy, float angle, Vector2 origin, int alpha,
			float velocityx, float velocityy) throws GameException {
		// The caller picks the id, which lets several objects share one GameObject.
		NonPhysicsObject npo = new NonPhysicsObject(id);
		if (gameobj.shape.equals("polygon")) {
			npo.setAsBox(worldx, worldy, gameobj.Width, gameobj.Height,
					gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create polygon at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else if (gameobj.shape.equals("circle")) {
			npo.setAsCircle(worldx, worldy, gameobj.Width, gameobj.ResourceId);
			Log.d("NonPhysicsEngine.CreateObject",
					"create circle at " + npo.getWorldCenter().x + ","
							+ npo.getWorldCenter().y);
		} else {
			return null;
		}
		npo.setAngle(angle);

		// Only this variant sets origin and alpha.
		npo.setOrigin(origin);
		npo.setAlpha(alpha);

		npo.setCollisionFlag(gameobj.collision);
		npo.setVelocity(velocityx, velocityy);
		NonPhysicsUserData data = new NonPhysicsUserData();
		data.mGameObject = gameobj;

		npo.setUserData(data);
		mWorldItems.put(npo.getId(), npo);
		return npo.getId();
	}

	@Override
	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		// An object counts as inside when its center lies in the rectangle widened on every side
		// by the margin from CheckItemInArea.
		mEventList.clear();
		for (NonPhysicsObject npo : mWorldItems.values()) {
			if (CheckItemInArea(npo, lowerX, lowerY, upperX, upperY)) {
				EventItem eitem = npo.getEventItem();
				mEventList.add(eitem);
			}
		}
		return this.mEventList;
	}

	@Override
	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		mDrawList.clear();
		for (NonPhysicsObject npo : mWorldItems.values()) {

			if (CheckItemInArea(npo, lowerX, lowerY, upperX, upperY)) {
				DrawItem ditem = npo.getDrawItem();
				this.mDrawList.add(ditem);
			}

		}
		return this.mDrawList;
	}

	// 通过类型查询对象，返回事件Item数组
	public ArrayList<EventItem> QueryEventItemsByType(String type) {

		mEventListByType.clear();
		for (NonPhysicsObject npo : mWorldItems.values()) {
			// Reads each object's GameObject type. Every CreateObject variant attaches user data
			// holding a GameObject, and this relies on it.
			if (npo.getUserData().mGameObject.Type.equals(type)) {
				mEventListByType.add(npo.getEventItem());
			}
		}

		return mEventListByType;
	}

	// 通过类型查询对象，返回绘制Item数组
	public ArrayList<DrawItem> QueryDrawItemsByType(String type) {

		mDrawtListByType.clear();
		for (NonPhysicsObject npo : mWorldItems.values()) {
			if (npo.getUserData().mGameObject.Type.equals(type)) {
				mDrawtListByType.add(npo.getDrawItem());
			}
		}
		return mDrawtListByType;
	}

	@Override
	public void Reset() {
		mWorldItems.clear();

	}

	@Override
	public void Dispose() {
		mWorldItems.clear();
	}

	/**
	 * 通过id从简单物理模拟世界中移除某个对象
	 * */
	public void disposeItemById(String id) {

		// Removes the object only from mWorldItems; an unknown id is ignored.
		if (mWorldItems.get(id) != null) {
			this.mWorldItems.remove(id);
		}

	}

	/**
	 * Order matters here. Objects first move with their current velocities, and then
	 * checkRealMovePath sets the velocities for the next Step, so a segment change takes effect
	 * one Step later.
	 */
	public void Step(float time_sec) {
		if (!mPaused) {
			for (NonPhysicsObject npo : mWorldItems.values()) {
				npo.moveByTime(time_sec);
			}
			checkRealMovePath(time_sec);
		}
	}

	/**
	 * Returns data for the first collidable object, other than npo_c itself (matched by id), whose
	 * box overlaps npo_c, or null when there is none. The flag of npo_c itself is not checked, and
	 * angles are ignored.
	 */
	public NonPhysicsCollisionData isCollision(NonPhysicsObject npo_c) {
		NonPhysicsCollisionData npcd = new NonPhysicsCollisionData();
		Vector2 v2_c = npo_c.getWorldCenter();
		float h_c = npo_c.getHeight();
		float w_c = npo_c.getWidth();
		// When several objects overlap, map iteration order decides which one is reported.
		for (NonPhysicsObject npo : mWorldItems.values()) {
			if (npo_c.getId().equals(npo.getId())
					|| !npo.isCollisionFlag()) {
				continue;
			}
			Vector2 v2 = npo.getWorldCenter();
			float h = npo.getHeight();
			float w = npo.getWidth();
			// Side case: the x distance is below the sum of half widths while the y distance is
			// below half the other object's height. Example: widths 10 and 20 with centers at x 0
			// and 12 give 15 - 12 = 3, so direction is RIGHT and offset is 3.
			if (Math.abs(v2_c.x - v2.x) < w_c / 2 + w / 2
					&& Math.abs(v2_c.y - v2.y) >= 0
					&& Math.abs(v2_c.y - v2.y) < h / 2) {
				// RIGHT means the other object lies to the right of npo_c or at the same x. The
				// offset is the overlap depth along x.
				if (v2_c.x <= v2.x) {
					npcd.direction = COLLISION_RIGHT;
					npcd.offset = w_c / 2 + w / 2 - Math.abs(v2_c.x - v2.x);
					npcd.collisionID = npo.getId();
					npcd.collisionType = npo.getUserData().mGameObject.Type;

				} else {
					npcd.direction = COLLISION_LEFT;
					npcd.offset = w_c / 2 + w / 2 - Math.abs(v2_c.x - v2.x);
					npcd.collisionID = npo.getId();
					npcd.collisionType = npo.getUserData().mGameObject.Type;

				}
				return npcd;
			} else if (Math.abs(v2_c.y - v2.y) < h_c / 2 + h / 2
					&& Math.abs(v2_c.x - v2.x) >= 0
					&& Math.abs(v2_c.x - v2.x) < w / 2) {
				// Vertical case: the y distance is below the sum of half heights while the x
				// distance is below half the other object's width. UP is chosen when npo_c's y is
				// not greater than the other's, and the offset is the overlap along y.
				if (v2_c.y <= v2.y) {
					npcd.direction = COLLISION_UP;
					npcd.offset = h_c / 2 + h / 2 - Math.abs(v2_c.y - v2.y);
					npcd.collisionID = npo.getId();
					npcd.collisionType = npo.getUserData().mGameObject.Type;

				} else {
					npcd.direction = COLLISION_DOWN;
					npcd.offset = h_c / 2 + h / 2 - Math.abs(v2_c.y - v2.y);
					npcd.collisionID = npo.getId();
					npcd.collisionType = npo.getUserData().mGameObject.Type;
				}
				return npcd;
			}
		}
		return null;
	}

	private void checkMovePath(float time_sec) {

		Iterator<NonPhysicsObject> pathIter = mPathItem.values().iterator();
		while (pathIter.hasNext()) {
			NonPhysicsObject npo = pathIter.next();
			NonPhysicsUserData data = npo.getUserData();
			if (data != null && data.mCurrentPath.Path != null) {
				if (data.mCurrentPath.loopTime >= data.mCurrentPath.Path.Loop && data.mCurrentPath.Path.Loop != 0) {
					npo.setVelocity(0, 0);
					npo.getUserData().mCurrentPath.Path = null;
					pathIter.remove();
					continue;
				}
				if (data.mCurrentPath.currectPathid < data.mCurrentPath.Path.PathList
						.size() - 1) {
					data.mCurrentPath.currectPathid++;
				} else {
					data.mCurrentPath.currectPathid = 0;
					data.mCurrentPath.loopTime++;
				}
				npo.setWorldPosition(
						npo.getWorldCenter().x
								+ data.mCurrentPath.Path.PathList
										.get(data.mCurrentPath.currectPathid).velocityx,
						npo.getWorldCenter().y
								+ data.mCurrentPath.Path.PathList
										.get(data.mCurrentPath.currectPathid).velocityy);
			}
		}
	}

	/**
	 * Drives every path object. It stops an object whose loops are used up and applies the current
	 * segment's velocity. Once the segment's time is exceeded it moves to the next segment,
	 * wrapping to 0 and counting a loop after the last one.
	 */
	private void checkRealMovePath(float time_sec) {

		Iterator<NonPhysicsObject> pathIter = mPathItem.values().iterator();
		while (pathIter.hasNext()) {
			NonPhysicsObject npo = pathIter.next();
			NonPhysicsUserData data = npo.getUserData();

			if (data != null && data.mCurrentPath.Path != null) {
				// Loop 0 means endless. When a path finishes, velocity is zeroed and the object
				// leaves mPathItem through the iterator, which keeps the loop valid.
				if (data.mCurrentPath.loopTime >= data.mCurrentPath.Path.Loop && data.mCurrentPath.Path.Loop != 0) {
					npo.setVelocity(0, 0);
					npo.getUserData().mCurrentPath.Path = null;
					pathIter.remove();
					continue;
				}

				// Example: segment time 1.0 with Steps of 0.4 s accumulates 0.4, then 0.8, then
				// 1.2. That exceeds the time, so the counter resets to 0 and the 0.2 surplus is
				// dropped. A total exactly equal to the time does not advance.
				data.mCurrentPath.currectPathTime += time_sec;
				float time = data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).time;
				// Velocity is reapplied on every call, so for a path object a velocity set
				// elsewhere lasts only until the next Step.
				npo.setVelocity(
						data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityx,
						data.mCurrentPath.Path.PathList.get(data.mCurrentPath.currectPathid).velocityy);
				if (data.mCurrentPath.currectPathTime > time) {
					data.mCurrentPath.currectPathTime = 0;
					if (data.mCurrentPath.currectPathid < data.mCurrentPath.Path.PathList
							.size() - 1) {
						data.mCurrentPath.currectPathid++;
					} else {
						// The finish test runs on the next call, so the object still moves for one
						// more Step at the last segment's velocity before it stops.
						data.mCurrentPath.currectPathid = 0;
						data.mCurrentPath.loopTime++;
					}
				}

			}
		}
	}

	private boolean CheckItemInArea(NonPhysicsObject b, float lowerX,
			float lowerY, float upperX, float upperY) {
		// Any type other than a circle or a box is never inside an area.
		if (b.getType() == NonPhysicsObject.Circle) {
			// A circle's margin is its radius times 0.7. A circle whose center sits just beyond
			// that margin is excluded even though part of it overlaps the area.
			float r = b.getRadius() * NonPhysicsContants.RADIUSSCALE;
			Vector2 pos = b.getWorldCenter();
			if (pos.x >= lowerX - r && pos.x <= upperX + r && pos.y >= lowerY
					- r && pos.y <= upperY + r) {
				return true;
			} else {
				return false;
			}
		} else if (b.getType() == NonPhysicsObject.Polygon) { // box, half diagonal as radius
			// Example: a 30 by 40 box gives 50 / 2 * 0.7 = 17.5, so its center may sit up to 17.5
			// outside each edge and still count.
			float r = (float) (Math.sqrt((b.getWidth() * b.getWidth())
					+ (b.getHeight() * b.getHeight())) / 2 * NonPhysicsContants.RADIUSSCALE);
			Vector2 pos = b.getWorldCenter();
			if (pos.x >= lowerX - r && pos.x <= upperX + r && pos.y >= lowerY
					- r && pos.y <= upperY + r) {
				return true;
			} else {
				return false;
			}
		}
		return false;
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
	 * 取得物理模拟世界中的某个对象
	 * */
	public NonPhysicsObject getItemById(String id) {
		// Returns null for an unknown id.
		NonPhysicsObject npo = null;
		if (mWorldItems.get(id) != null) {
			npo = mWorldItems.get(id);
		}

		return npo;
	}

	// 通过物体的类型获取物体，返回一个物体数组
	public ArrayList<NonPhysicsObject> getItemsByType(String type) {

		// mNPOList is shared, so the previous result of this method is emptied.
		mNPOList.clear();
		
		for (NonPhysicsObject npo : mWorldItems.values()) {
			if (npo.getUserData().mGameObject.Type.equals(type)) {
				mNPOList.add(npo);
			}
		}

		return mNPOList;
	}

	/**
	 * 设置某一个对象的移动路线,由于是模拟移动，速度会很快，如果要符合实际速度请使用setItemRealMovePath
	 * */

	public void setItemMovePath(String id, GamePath pathobj) {

		// An unknown id or a null path does nothing. Otherwise the path restarts at segment 0,
		// that segment's velocity is set at once, and the object is registered in mPathItem. Step
		// then drives it through checkRealMovePath, so segment times apply here as well.
		if (mWorldItems.get(id) != null && pathobj != null) { // 物体路径存在
			Log.d("NonPhysicsEngine.setItemMovePath", id + " " + pathobj.Id);
			NonPhysicsObject npo = mWorldItems.get(id);
			npo.getUserData().mCurrentPath.loopTime = 0;
			npo.getUserData().mCurrentPath.currectPathid = 0;
			npo.getUserData().mCurrentPath.currectPathTime = 0;
			npo.getUserData().mCurrentPath.Path = pathobj;
			npo.setVelocity(
					pathobj.PathList
							.get(npo.getUserData().mCurrentPath.currectPathid).velocityx,
					pathobj.PathList
							.get(npo.getUserData().mCurrentPath.currectPathid).velocityy);
			mPathItem.put(npo.getId(), npo);

		}
	}

	/**
	 * 设置某一个对象现实的移动路线，根据路线中time参数进行调整，使接近真实速度。
	 * 
	 * 注意。如果没有time参数或者没有设置time参数，此路线无效
	 * */
	public void setItemRealMovePath(String id, GamePath pathobj) {

		// Restarts the path at segment 0 but sets no velocity; the next Step applies the segment
		// velocity.
		if (mWorldItems.get(id) != null && pathobj != null) { // 物体路径存在
			Log.d("NonPhysicsEngine.setItemMovePath", id + " " + pathobj.Id);
			NonPhysicsObject npo = mWorldItems.get(id);
			npo.getUserData().mCurrentPath.loopTime = 0;
			npo.getUserData().mCurrentPath.currectPathid = 0;
			npo.getUserData().mCurrentPath.currectPathTime = 0;
			npo.getUserData().mCurrentPath.Path = pathobj;
			// Registering again under the same id replaces any earlier path entry.
			mPathItem.put(npo.getId(), npo);

		}
	}
}
