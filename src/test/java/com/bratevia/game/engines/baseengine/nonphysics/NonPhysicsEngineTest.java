/*
 * Tests NonPhysicsEngine, which moves objects by their velocity on each Step without a physics
 * world. Covered: creation from GameObject templates, pausing, move paths of timed velocity
 * segments, area and type queries, and the overlap test isCollision. obj, at and path are public
 * static builders that PhysicsEngineTest also imports, and eventIds turns query results into a
 * sorted id set. JUnit makes a new instance, and so a new engine, per test; each is disposed
 * afterwards.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.PathObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class NonPhysicsEngineTest
{
	private final NonPhysicsEngine engine = new NonPhysicsEngine(false);

	@After
	public void tearDown()
	{
		engine.Dispose();
	}

	public static GameObject obj(String type, String shape, float w, float h, boolean collision)
	{
		GameObject g = new GameObject();
		// Id equals the type, so one template makes one id unless an overload is given its own.
		g.Id = type;
		g.Type = type;
		g.shape = shape;
		g.Width = w;
		g.Height = h;
		g.collision = collision;
		// The resource comes from the type, so draw results can be checked for box_res or
		// ball_res.
		g.ResourceId = type + "_res";
		return g;
	}

	public static LevelObject at(String id, float x, float y)
	{
		LevelObject l = new LevelObject();
		l.Id = id;
		l.CenterX = x;
		l.CenterY = y;
		return l;
	}

	/** One path, each (time, vx) pair a segment, vy 0. */
	public static GamePath path(int loop, float... timeAndVx)
	{
		GamePath p = new GamePath();
		p.Loop = loop;
		// Expects an even number of values; each pair adds one segment to PathList, in order.
		for (int i = 0; i < timeAndVx.length; i += 2)
		{
			PathObject o = new PathObject();
			o.time = timeAndVx[i];
			o.velocityx = timeAndVx[i + 1];
			p.PathList.add(o);
		}
		return p;
	}

	private float stepX(String id, float dt)
	{
		engine.Step(dt);
		// Steps first, so the value is the position after this step.
		return engine.getItemById(id).getWorldCenter().x;
	}

	@Test
	public void objectsMoveByTheirVelocityWhenStepped() throws Exception
	{
		// After the template come centre x, y, angle and velocity x, y; 0.5 s at (30, −20) gives
		// (115, 40).
		String id = engine.CreateObject(obj("ball", "circle", 8, 8, true), 100, 50, 0, 30, -20);
		engine.Step(0.5f);
		NonPhysicsObject npo = engine.getItemById(id);
		assertEquals(115, npo.getWorldCenter().x, 1e-4);
		assertEquals(40, npo.getWorldCenter().y, 1e-4);
		// A box is hit where it is now, not where it was made.
		String box = engine.CreateObject(obj("box", "polygon", 10, 10, false), 0, 0, 0, 20, 0);
		engine.Step(1);
		// After 1 s at 20 the 10x10 box spans x 15..25, so 22 is inside and 2, within its first
		// place, is not.
		assertTrue(engine.getItemById(box).isPointInItem(22, 3));
		assertFalse(engine.getItemById(box).isPointInItem(2, 3));
		// An unknown shape makes no object.
		assertNull(engine.CreateObject(obj("tri", "triangle", 8, 8, true), at("t", 0, 0), null));
		assertNull(engine.getItemById("t"));
	}

	@Test
	public void pausedEngineHoldsObjectsUntilResumed() throws Exception
	{
		String id = engine.CreateObject(obj("ball", "circle", 8, 8, true), 0, 0, 0, 10, 0);
		engine.Pause();
		// Paused, a 1 s step leaves x at 0; after Resume the same step moves it 10.
		assertEquals(0, stepX(id, 1), 0);
		engine.Resume();
		assertEquals(10, stepX(id, 1), 1e-4);
	}

	@Test
	public void realMovePathSwitchesSegmentsByTimeAndStopsAfterItsLoops() throws Exception
	{
		// Two 0.5 s segments, out and back, once. Velocity changes land one step late and a
		// segment ends when its time is passed (documented), so each lasts three 0.25 s steps.
		String id = engine.CreateObject(obj("box", "polygon", 4, 4, false), at("p", 0, 0),
				path(1, 0.5f, 10, 0.5f, -10));
		float[] xs = new float[8];
		for (int i = 0; i < xs.length; i++)
			xs[i] = stepX(id, 0.25f);
		// Out for four steps of +2.5 each, the switch landing a step late, back for three, then
		// still, so x ends at 2.5 rather than 0.
		assertArrayEquals(new float[] { 2.5f, 5, 7.5f, 10, 7.5f, 5, 2.5f, 2.5f }, xs, 1e-4f);
		assertFalse(engine.getItemById(id).isMovePath());
		// A finished path leaves the velocity at zero, not at the last segment's.
		assertEquals(0, engine.getItemById(id).getVelocity().x, 0);
	}

	@Test
	public void setItemMovePathRestartsAFinishedPathFromItsStart() throws Exception
	{
		GamePath once = path(1, 0.25f, 10);
		String id = engine.CreateObject(obj("box", "polygon", 4, 4, false), at("p", 0, 0), once);
		for (int i = 0; i < 4; i++)
			engine.Step(0.25f);
		assertFalse(engine.getItemById(id).isMovePath());
		float x = engine.getItemById(id).getWorldCenter().x;

		// The same GamePath object that already ran out is passed again.
		engine.setItemMovePath(id, once);
		// Loop count and segment start over, so the path runs its full length again.
		stepX(id, 0.25f);
		// x + 5 is two 0.25 s steps at 10, so the restarted segment drives both steps.
		assertEquals(x + 5, stepX(id, 0.25f), 1e-4);
		assertTrue(engine.getItemById(id).isMovePath());
	}

	@Test
	public void setItemRealMovePathStartsAShorterPathAtItsFirstSegment() throws Exception
	{
		String id = engine.CreateObject(obj("box", "polygon", 4, 4, false), at("p", 0, 0),
				path(1, 0.25f, 10, 0.25f, 10, 0.25f, -10));
		for (int i = 0; i < 5; i++)
			engine.Step(0.25f); // now on the third segment
		engine.setItemRealMovePath(id, path(1, 0.25f, 20));
		float x = stepX(id, 0.25f); // the new velocity lands one step late
		// One 0.25 s step at the new path's 20 moves 5.
		assertEquals(x + 5, stepX(id, 0.25f), 1e-4);
		assertTrue(engine.getItemById(id).isMovePath());
	}

	@Test
	public void areaAndTypeQueriesUseScaledRadiiAndTypes() throws Exception
	{
		// Area (0,0)-(20,20): a 6x8 box reaches 3.5 past it (half diagonal * 0.7), a circle of
		// radius 10 reaches 7.
		GameObject box = obj("box", "polygon", 6, 8, false);
		GameObject ball = obj("ball", "circle", 10, 10, false);
		// Arguments: id, template, centre x and y, angle and a null path; the last three values
		// are the same for every object here.
		engine.CreateObject("boxIn", box, 23.5f, 10, 0, null, 255, 0, 0);
		// boxIn reaches exactly x = 20 (23.5 − 3.5) and is kept, so touching the edge counts;
		// boxOut reaches 20.5.
		engine.CreateObject("boxOut", box, 24, 10, 0, null, 255, 0, 0);
		engine.CreateObject("ballIn", ball, 10, 27, 0, null, 255, 0, 0);
		// ballIn reaches y = 20 (27 − 7); ballOut reaches only −0.5.
		engine.CreateObject("ballOut", ball, 10, -7.5f, 0, null, 255, 0, 0);

		assertEquals(Set.of("boxIn", "ballIn"), eventIds(engine.QueryItems(0, 0, 20, 20)));
		Set<String> drawn = new TreeSet<>();
		for (DrawItem d : engine.QueryItemsForDraw(0, 0, 20, 20))
			drawn.add(d.Id + ":" + d.Width + "x" + d.Height + ":" + d.ResourceId);
		// Draw items keep the template's full size and resource, not the scaled radius.
		assertEquals(Set.of("boxIn:6.0x8.0:box_res", "ballIn:10.0x10.0:ball_res"), drawn);

		// Type queries ignore position, so ballOut is found too.
		assertEquals(Set.of("ballIn", "ballOut"), eventIds(engine.QueryEventItemsByType("ball")));
		assertEquals(2, engine.QueryDrawItemsByType("box").size());
		engine.disposeItemById("boxIn");
		ArrayList<NonPhysicsObject> boxes = engine.getItemsByType("box");
		assertEquals(1, boxes.size());
		assertEquals("boxOut", boxes.get(0).getId());
		// A disposed object drops out of the area query at once, with no Step in between.
		assertEquals(Set.of("ballIn"), eventIds(engine.QueryItems(0, 0, 20, 20)));
	}

	@Test
	public void collisionGivesSideAndDepthOfTheFirstCollidableOverlap() throws Exception
	{
		// wall is 20x20 and collidable; ghost is 100x100 and not collidable; c is 10x10 at the
		// origin.
		engine.CreateObject("wall", obj("wall", "polygon", 20, 20, true), 12, 0, 0, null, 255, 0, 0);
		engine.CreateObject("ghost", obj("ghost", "polygon", 100, 100, false), 0, 0, 0, null, 255, 0, 0);
		engine.CreateObject("c", obj("c", "polygon", 10, 10, true), 0, 0, 0, null, 255, 0, 0);
		NonPhysicsObject c = engine.getItemById("c");

		// ghost overlaps c too but is passed over as non-collidable, so the wall is reported.
		NonPhysicsCollisionData hit = engine.isCollision(c);
		assertEquals(NonPhysicsEngine.COLLISION_RIGHT, hit.direction);
		assertEquals(3, hit.offset, 1e-4); // 5 + 10 - 12
		assertEquals("wall", hit.collisionID);
		assertEquals("wall", hit.collisionType);

		c.setWorldPosition(20, 0);
		// With c at x 20 the wall's centre lies to its left.
		assertEquals(NonPhysicsEngine.COLLISION_LEFT, engine.isCollision(c).direction);
		c.setWorldPosition(12, 14);
		hit = engine.isCollision(c);
		// Centres share x, so the vertical side is reported: positive y gives DOWN and negative
		// gives UP.
		assertEquals(NonPhysicsEngine.COLLISION_DOWN, hit.direction);
		assertEquals(1, hit.offset, 1e-4); // 5 + 10 - 14
		c.setWorldPosition(12, -14);
		assertEquals(NonPhysicsEngine.COLLISION_UP, engine.isCollision(c).direction);
		// Only the non-collidable object overlaps here.
		c.setWorldPosition(40, 40);
		// c spans 35..45 while the wall ends at x 22, so only ghost overlaps and the result is
		// null.
		assertNull(engine.isCollision(c));
	}

	public static Set<String> eventIds(ArrayList<EventItem> items)
	{
		Set<String> ids = new TreeSet<>();
		for (EventItem e : items)
			ids.add(e.id);
		return ids;
	}
}
