/*
 * Drives PhysicsEngine, a Box2D world behind world-unit coordinates. The tests cover creation from
 * templates, stepping, contact, range and timeout listeners, move paths, joints, impulses, queries
 * and disposal. Each test starts with an engine built from 30 and a 480x320 area; useFps swaps in
 * one with another frame rate, and the engine is disposed afterwards. Listeners record
 * "id>beCrashedId" strings into heard, and each test compares the whole set.
 */
package com.bratevia.game.engines.baseengine.physics;

import static com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsEngineTest.at;
import static com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsEngineTest.eventIds;
import static com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsEngineTest.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsEngineTest;
import com.bratevia.game.engines.baseengine.physics.listener.ContractListenerBase;
import com.bratevia.game.engines.baseengine.physics.listener.OutOfRangeListenerBase;
import com.bratevia.game.engines.baseengine.physics.listener.TimeoutListenerBase;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.PhysicsObject;
import com.bratevia.game.exception.GameException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class PhysicsEngineTest
{
	/**
	 * Not final, because useFps replaces it after disposing the old world.
	 */
	private PhysicsEngine engine = new PhysicsEngine(30, 480, 320);
	/** What listeners heard, as "id>beCrashedId". */
	private final Set<String> heard = new TreeSet<>();

	@After
	public void tearDown()
	{
		engine.Dispose();
	}

	private void useFps(int fps)
	{
		engine.Dispose();
		engine = new PhysicsEngine(fps, 480, 320);
	}

	/** A square of the given world size, density 1. */
	private static GameObject obj(String type, String physicalType, String shape, float size)
	{
		// Physics settings ride on the non-physics template: the body type as a string and density
		// 1.
		GameObject g = NonPhysicsEngineTest.obj(type, shape, size, size, false);
		g.Physics = new PhysicsObject();
		g.Physics.PhysicalType = physicalType;
		g.Physics.PhysicalDensity = 1;
		return g;
	}

	private void step(int times)
	{
		for (int i = 0; i < times; i++)
			engine.Step(new Vector2());
	}

	private EventItem item(String type)
	{
		// First match only; each caller creates one object of that type.
		return engine.queryItemByType(type).get(0);
	}

	private boolean record(EventItem e)
	{
		heard.add(e.id + ">" + e.beCrashedId);
		// Always returns true, passed back as every listener's Handle result.
		return true;
	}

	@Test
	public void dynamicBodyFromGameObjectAndLevelObjectFallsWhenStepped() throws Exception
	{
		String id = engine.CreateObject(obj("crate", "dynamic", "polygon", 10), at("c1", 240, 100), null);
		step(10);
		Vector2 p1 = engine.getWorldCenter(id);
		step(10);
		Vector2 p2 = engine.getWorldCenter(id);
		// x is unchanged after 20 steps.
		assertEquals(240, p2.x, 1e-3);
		// Falls along gravity, faster and faster; world y runs against Box2D's y.
		assertEquals(-Math.signum(PhysicsContants.GRAVITY_NORMAL.y), Math.signum(p1.y - 100), 0);
		// The second ten steps cover more distance than the first ten, so the body is
		// accelerating.
		assertTrue(Math.abs(p2.y - p1.y) > Math.abs(p1.y - 100));
	}

	@Test
	public void contactListenerHearsTwoBodiesTouchWithBothIds() throws Exception
	{
		GameObject floor = obj("floor", "static", "polygon", 40);
		GameObject crate = obj("crate", "dynamic", "polygon", 20);
		// Both bodies ask for contact events, and they are created overlapping at (240, 200).
		floor.Physics.NeedContact = true;
		crate.Physics.NeedContact = true;
		engine.CreateObject(floor, at("f", 240, 200), null);
		engine.CreateObject(crate, at("c", 240, 200), null);
		assertTrue(engine.setListener(new ContractListenerBase()
		{
			@Override
			public boolean Handle(EventItem item)
			{
				return record(item);
			}
		}));
		step(1);
		// One contact gives two events, one from each body's side.
		assertEquals(Set.of("c>f", "f>c"), heard);
	}

	@Test
	public void outOfRangeListenerHearsOnlyFlaggedBodiesPastItsWorldBounds() throws Exception
	{
		GameObject rock = obj("rock", "static", "polygon", 10);
		rock.Physics.NeedRange = true;
		engine.CreateObject(rock, at("inside", 240, 160), null);
		// Each out-of-range event names no second body, so the part after > is empty.
		engine.CreateObject(rock, at("right", 500, 160), null);
		engine.CreateObject(rock, at("above", 240, -10), null);
		engine.CreateObject(obj("free", "static", "polygon", 10), at("free", 600, 160), null);
		OutOfRangeListenerBase l = new OutOfRangeListenerBase()
		{
			@Override
			public boolean Handle(EventItem item)
			{
				return record(item);
			}
		};
		// Bounds in world units, matching the engine's 480x320 area.
		l.mLower = new Vector2(0, 0);
		l.mUpper = new Vector2(480, 320);
		engine.setListener(l);
		step(1);
		// inside stays within the bounds; free lies beyond them but lacks NeedRange.
		assertEquals(Set.of("above>", "right>"), heard);
	}

	@Test
	public void timeoutListenerHearsFlaggedBodiesOnceTheirTimeIsUp() throws Exception
	{
		long[] heardAt = { 0 };
		// 200 ms timeout; false picks the plain timer, while the sleep test passes true.
		engine.setListener(new TimeoutListenerBase(200, false)
		{
			@Override
			public boolean Handle(EventItem item)
			{
				heardAt[0] = System.currentTimeMillis();
				return record(item);
			}
		});
		GameObject rock = obj("rock", "static", "polygon", 10);
		// t0 is taken before the body exists, so the measured gap is at least the time since
		// creation.
		long t0 = System.currentTimeMillis();
		rock.Physics.NeedTimeout = true;
		engine.CreateObject(rock, at("timed", 240, 160), null);
		engine.CreateObject(obj("free", "static", "polygon", 10), at("free", 100, 160), null);
		long end = t0 + 5000;
		// Steps until the event arrives or 5 s pass, sleeping 10 ms between steps so wall-clock
		// time moves on.
		while (heard.isEmpty() && System.currentTimeMillis() < end)
		{
			step(1);
			Thread.sleep(10);
		}
		assertEquals(Set.of("timed>"), heard);
		// The event came no sooner than 200 ms after creation.
		assertTrue(heardAt[0] - t0 >= 200);
	}

	@Test
	public void sleepTimeoutListenerHearsOnlyBodiesBox2dPutToSleep() throws Exception
	{
		// 10 fps means 0.1 s per step.
		useFps(10);
		engine.setListener(new TimeoutListenerBase(0, true)
		{
			@Override
			public boolean Handle(EventItem item)
			{
				return record(item);
			}
		});
		GameObject still = obj("still", "kinematic", "polygon", 10);
		GameObject moving = obj("moving", "kinematic", "polygon", 10);
		still.Physics.NeedTimeout = true;
		moving.Physics.NeedTimeout = true;
		engine.CreateObject(still, 100, 100, 0, 0, 0);
		// After the template: centre x, y, angle, velocity x, y; still has no velocity, moving has
		// 10 in x.
		engine.CreateObject(moving, 200, 100, 0, 10, 0);
		step(1);
		assertTrue(heard.isEmpty());
		// Ten steps make 1 s in all, past the 0.5 s rest, and moving never sleeps.
		step(9); // Box2D sleeps a body at rest for 0.5 s
		assertEquals(Set.of("still>"), heard);
	}

	@Test
	public void movePathHoldsEachSegmentForItsOwnTime() throws Exception
	{
		// 0.25 s steps; out for 0.5 s, back for 0.5 s, forever: back at the start every 4 steps.
		useFps(4);
		// Path velocities are in Box2D units: 1 becomes 10 world units per second, so half a
		// second moves 5.
		engine.CreateObject(obj("cart", "kinematic", "polygon", 10), at("cart", 100, 100),
				path(0, 0.5f, 1, 0.5f, -1));
		step(2);
		assertEquals(105, engine.getWorldCenter("cart").x, 1e-3);
		step(2);
		assertEquals(100, engine.getWorldCenter("cart").x, 1e-3);
		step(4);
		// One full out-and-back takes 4 steps, so it is again at 100.
		assertEquals(100, engine.getWorldCenter("cart").x, 1e-3);
	}

	@Test
	public void finishedMovePathStopsTheBody() throws Exception
	{
		useFps(4);
		engine.CreateObject(obj("cart", "kinematic", "polygon", 10), at("cart", 100, 100), null);
		engine.setItemMovePath("cart", path(1, 0.5f, 2));
		// Setting the path applies its first segment at once: 2 × 10 = 20.
		assertEquals(20, item("cart").velocityX, 1e-3);
		step(8);
		float x = engine.getWorldCenter("cart").x;
		assertEquals(110, x, 1e-3); // one loop: 0.5 s at 20
		// After the one loop the velocity is zero, and x then holds over two more steps.
		assertEquals(0, item("cart").velocityX, 0);
		step(2);
		assertEquals(x, engine.getWorldCenter("cart").x, 0);
	}

	@Test
	public void setItemMovePathStartsTheNewPathAtItsFirstSegment() throws Exception
	{
		useFps(4);
		engine.CreateObject(obj("cart", "kinematic", "polygon", 10), at("cart", 100, 100),
				path(0, 0.5f, 1, 0.5f, -1));
		step(2); // now on the second segment
		engine.setItemMovePath("cart", path(0, 1, 3));
		// 3 × 10 = 30 at once, not the old path's second segment.
		assertEquals(30, item("cart").velocityX, 1e-3);
	}

	@Test
	public void revoluteJointHoldsBodiesTogetherUntilDestroyed() throws Exception
	{
		// A definition with no bodies yields null, not a joint.
		assertNull(engine.CreateRevoluteJoint(new RevoluteJointDef()));
		engine.CreateObject(obj("pin", "static", "circle", 4), at("pin", 240, 100), null);
		engine.CreateObject(obj("bob", "dynamic", "circle", 10), at("bob", 290, 100), null);
		Body pin = engine.getBodyByID("pin");
		RevoluteJointDef jd = new RevoluteJointDef();
		// Anchored at the pin's centre, 50 units from the bob at (290, 100).
		jd.initialize(pin, engine.getBodyByID("bob"), pin.getWorldCenter());
		assertNotNull(engine.CreateRevoluteJoint(jd));
		step(20);
		// After 20 steps of swinging under gravity the bob is still 50 from the pin, within 0.5.
		assertEquals(50, engine.getWorldCenter("bob").dst(engine.getWorldCenter("pin")), 0.5);

		// Destroyed through the bob's id, which removes the joint on that body.
		engine.destroyJoint("bob");
		assertEquals(0, engine.getWorld().getJointCount());
	}

	@Test
	public void impulseInWorldUnitsSetsTheWorldVelocity() throws Exception
	{
		// 10x10 world units is a 1x1 Box2D box of mass 1.
		engine.CreateObject(obj("ball", "dynamic", "polygon", 10), at("ball", 240, 160), null);
		engine.applyimpulseById("ball", 100, -50);
		// Impulse over mass 1 gives the velocity change, read back in world units.
		assertEquals(100, item("ball").velocityX, 1e-3);
		assertEquals(-50, item("ball").velocityY, 1e-3);
	}

	@Test
	public void bodyItemsUseTheGivenWorldScale() throws Exception
	{
		engine.CreateObject(obj("ball", "dynamic", "polygon", 10), at("ball", 240, 160), null);
		engine.applyimpulseById("ball", 100, -50);
		Body b = engine.getBodyByID("ball");
		// Physics height 32 and twice the engine's scale of 10.
		EventItem e = PhysicsUtil.getEventItemFromBody(b, 32, 20);
		assertEquals(480, e.centerX, 1e-3);
		assertEquals(320, e.centerY, 1e-3);
		assertEquals(200, e.velocityX, 1e-3);
		// With a zero offset and a zero lower corner, the draw centre matches the event centre.
		assertEquals(480, PhysicsUtil.getDrawItemFromBody(b, 32, new Vector2(), 0, 0, 20).CenterX, 1e-3);
	}

	@Test
	public void queryReturnsOnlyBodiesInTheArea() throws Exception
	{
		engine.CreateObject(obj("box", "static", "polygon", 10), at("boxIn", 50, 280), null);
		engine.CreateObject(obj("box", "static", "polygon", 10), at("boxOut", 300, 100), null);
		engine.CreateObject(obj("ball", "static", "circle", 20), at("ballIn", 30, 300), null);
		engine.CreateObject(obj("ball", "static", "circle", 20), at("ballOut", 300, 200), null);
		// The area holds the physics origin, where a box's own-frame vertices lie.
		assertEquals(Set.of("boxIn", "ballIn"), eventIds(engine.QueryItems(0, 250, 100, 320)));
	}

	@Test
	public void bodiesAreFoundByTypeAndIdAtTheirWorldPlaces() throws Exception
	{
		LevelObject turned = at("a1", 100, 50);
		turned.Angle = 90; // degrees
		engine.CreateObject(obj("a", "static", "polygon", 10), turned, null);
		engine.CreateObject(obj("b", "static", "circle", 20), at("b1", 300, 200), null);
		// Spawned: angle in radians, velocity in world units, keyed by the GameObject's id.
		assertEquals("s", engine.CreateObject(obj("s", "kinematic", "polygon", 10), 50, 60, 1, 30, -20));

		EventItem a = item("a");
		assertEquals("a1", a.id);
		assertEquals(100, a.centerX, 1e-3);
		assertEquals(50, a.centerY, 1e-3);
		// Read back in radians: 90 degrees is π/2.
		assertEquals(Math.PI / 2, a.angle, 1e-5);
		EventItem s = item("s");
		assertEquals(1, s.angle, 1e-5);
		assertEquals(30, s.velocityX, 1e-3);
		assertEquals(-20, s.velocityY, 1e-3);
		// Type and id lookups return the same Body object.
		assertSame(engine.getBodyByID("b1"), engine.queryBodyByType("b").get(0));
		assertEquals(0, engine.getWorldCenter("b1").dst(300, 200), 1e-3);
		// An area covering the whole 480x320 finds all three.
		assertEquals(3, engine.QueryItems(0, 0, 480, 320).size());

		// Draw items are placed relative to the query's lower corner and the step's offset.
		engine.Step(new Vector2(5, 5));
		Set<String> drawn = new TreeSet<>();
		for (DrawItem d : engine.QueryItemsForDraw(10, 20, 490, 340))
			drawn.add(d.Id + "@" + Math.round(d.CenterX) + "," + Math.round(d.CenterY) + ":" + d.ResourceId);
		// a1 is 100 − 10 − 5 = 85 and 50 − 20 − 5 = 25; s first moved one 1/30 s step at (30, −20)
		// to about (51, 59.3), giving (36, 34).
		assertEquals(Set.of("a1@85,25:a_res", "b1@285,175:b_res", "s@36,34:s_res"), drawn);
	}

	@Test
	public void disposedBodyLeavesTheWorldOnTheNextStep() throws Exception
	{
		engine.CreateObject(obj("rock", "static", "polygon", 10), at("r1", 100, 100), null);
		assertTrue(engine.disposeItemByID("r1"));
		// Disposal is deferred: the body can still be found until the next step removes it.
		assertNotNull(engine.getBodyByID("r1"));
		step(1);
		assertNull(engine.getBodyByID("r1"));
		assertEquals(0, engine.getWorld().getBodyCount());
		assertTrue(engine.queryItemByType("rock").isEmpty());

		// destroyBody takes it out at once, from the path checks too.
		engine.CreateObject(obj("cart", "kinematic", "polygon", 10), at("c1", 100, 100), path(0, 0.5f, 1));
		engine.destroyBody("c1");
		assertNull(engine.getBodyByID("c1"));
		// Twenty steps pass with no body left for the path code, and the world stays empty.
		step(20);
		assertEquals(0, engine.getWorld().getBodyCount());
	}

	@Test
	public void pausedEngineHoldsBodiesUntilResumed() throws Exception
	{
		engine.CreateObject(obj("crate", "dynamic", "polygon", 10), at("c1", 240, 100), null);
		engine.Pause();
		step(10);
		// Exactly 100: paused steps move nothing.
		assertEquals(100, engine.getWorldCenter("c1").y, 0);
		engine.Resume();
		step(10);
		assertTrue(engine.getWorldCenter("c1").y != 100);
	}

	@Test(expected = GameException.class)
	public void unknownPhysicalTypeIsRejected() throws Exception
	{
		// floating is not a known body type, so CreateObject throws GameException.
		engine.CreateObject(obj("ghost", "floating", "polygon", 10), at("g", 0, 0), null);
	}
}
