/*
 * Checks AnimationFilterEngine's frame animations taken from script files. Registering binds an
 * animation id to an item id, Step advances time, and processDrawItemList rewrites a matching
 * DrawItem's resource to the current frame. frameOf builds a one-item list to read that rewrite,
 * and lamp writes a two-frame animation into a throwaway asset set. Scripts load through the
 * ScriptsEngine singleton, which is disposed after each test.
 */
package com.bratevia.game.engines.baseengine.animationfilter;

import static org.junit.Assert.*;

import com.bratevia.game.EngineHost;
import com.bratevia.game.engines.entries.DrawItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class AnimationFilterEngineTest
{
	private final AnimationFilterEngine afe = new AnimationFilterEngine();

	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	private String frameOf(String itemId)
	{
		DrawItem di = new DrawItem();
		di.Id = itemId;
		di.ResourceId = "own";
		// An item with no running animation keeps its own resource, own, which the tests read as
		// "no animation".
		afe.processDrawItemList(new ArrayList<>(List.of(di)));
		return di.ResourceId;
	}

	/** Plays "blink" on "lamp": frames on (100 ms) and off (offMs), the given loop count. */
	private void lamp(int loop, int offMs) throws Exception
	{
		EngineHost.scripts("c/c.xml", "<config><id>c</id><animation>a</animation></config>",
				"a/a.xml", "<animation><id>blink</id><loop>" + loop + "</loop>"
						+ "<frame><resourceid>on</resourceid><duration>100</duration></frame>"
						+ "<frame><resourceid>off</resourceid><duration>" + offMs + "</duration></frame></animation>");
		// Registered on item lamp; no Step has run yet, so the first frame is current.
		afe.registFrameAnimation("lamp", "blink");
	}

	@Test
	public void playsAFrameAnimationOnAnItem() throws Exception
	{
		// The game's own scripts, which define anim_hy_hitten and anim_jm_hitten.
		EngineHost.scripts(EngineHost.app());
		assertTrue(afe.registFrameAnimation("m1", "anim_hy_hitten")); // loop 1, hy_hit1 and hy_hit2, 100 ms each
		assertTrue(afe.registFrameAnimation("m2", "anim_hy_hitten"));
		// An animation id missing from the scripts is refused.
		assertFalse(afe.registFrameAnimation("m3", "no_animation"));
		assertEquals("hy_hit1", frameOf("m1"));
		assertEquals("own", frameOf("m3"));
		// 0.11 s passes the first frame's 100 ms, moving to the second.
		afe.Step(0.11f);
		assertEquals("hy_hit2", frameOf("m1"));
		assertEquals(2, afe.queryAnimationByAnimation("anim_hy_hitten").size());
		assertNotNull(afe.queryAnimationByItemAndAnimation("m1", "anim_hy_hitten"));
		assertNull(afe.queryAnimationByItemAndAnimation("m1", "anim_jm_hitten"));
		// Unregistering succeeds once; the second call finds nothing to remove.
		assertTrue(afe.unregistFrameAnimation("m2"));
		assertFalse(afe.unregistFrameAnimation("m2"));

		afe.Step(0.11f); // the last frame ends the one loop
		// Loop counts finished loops: it reaches 1, the script's loop count, while the last frame
		// still shows.
		assertEquals(1, afe.queryAnimationByItem("m1").Loop);
		assertEquals("hy_hit2", frameOf("m1"));
		afe.Step(0.11f);
		// One step later the finished animation is gone and the item shows its own resource again.
		assertNull(afe.queryAnimationByItem("m1"));
		assertEquals("own", frameOf("m1"));
	}

	@Test
	public void loopZeroRepeatsAndStepsFollowTheDurations() throws Exception
	{
		lamp(0, 300);
		// 0.06 s is less than the on frame's 100 ms.
		afe.Step(0.06f);
		assertEquals("on", frameOf("lamp"));
		afe.Step(0.06f); // time adds up over steps
		assertEquals("off", frameOf("lamp"));
		// Even 5 s moves just one frame, from off back to on, completing loop 1.
		afe.Step(5f); // one frame at most per step
		assertEquals("on", frameOf("lamp"));
		afe.Pause();
		// While paused, Step changes nothing.
		afe.Step(5f);
		assertEquals("on", frameOf("lamp"));
		afe.Resume();
		// Each 0.31 s step outlasts either frame, so each advances one frame: nine steps from on
		// end on off, and the four wraps back to on raise Loop from 1 to 5.
		for (int i = 0; i < 9; i++)
			afe.Step(0.31f);
		assertEquals("off", frameOf("lamp")); // still going after many loops
		assertEquals(5, afe.queryAnimationByItem("lamp").Loop);
	}

	@Test
	public void aFiniteLoopCountReplaysFromTheFirstFrame() throws Exception
	{
		lamp(2, 100);
		List<String> frames = new ArrayList<>();
		for (int i = 0; i < 5; i++)
		{
			afe.Step(0.11f);
			frames.add(frameOf("lamp"));
		}
		// Steps go on to off, back to on (loop 1 done), off, then off again as loop 2 ends with
		// its last frame shown, and finally own once the animation is removed.
		assertEquals(List.of("off", "on", "off", "off", "own"), frames);
	}
}
