/*
 * Checks IcecreamBackgroundEngine's draw list: how a level background is built from the loaded
 * scripts, and how items keyed by id are added, replaced, updated and cleared, in insertion order.
 */
package com.bratevia.icecream.background;

import static org.junit.Assert.*;

import com.bratevia.game.EngineHost;
import com.bratevia.game.engines.entries.DrawItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class IcecreamBackgroundEngineTest
{
	private final IcecreamBackgroundEngine be = new IcecreamBackgroundEngine();

	@After
	public void dispose()
	{
		// Clears the shared engines after each test so the next test starts without loaded
		// scripts.
		EngineHost.disposeEngines();
	}

	private List<String> drawn()
	{
		// Lists each item as "Id:ResourceId" in draw order for a 480x320 query.
		return be.QueryItemsForDraw(0, 0, 480, 320).stream().map(di -> di.Id + ":" + di.ResourceId).toList();
	}

	@Test
	public void levelBackgroundFromScripts() throws Exception
	{
		// Level backgrounds come from the scripts, so they are loaded before setLevel.
		EngineHost.scripts(EngineHost.app());
		be.setLevel(2);
		// Even a zero-size query returns the background.
		DrawItem bg = be.QueryItemsForDraw(0, 0, 0, 0).get(0);
		assertEquals("level_bg2", bg.ResourceId);
		assertEquals(480f, bg.Width, 0f);
		assertEquals(320f, bg.Height, 0f);
		// The background fills the screen, centred at half of 480 by 320.
		assertEquals(240f, bg.CenterX, 0f);
		assertEquals(160f, bg.CenterY, 0f);
		be.setLevel(2);
		be.setLevel(3);
		// Setting level 2 twice keeps a single entry, and level 3 adds a second one after it.
		assertEquals(List.of("background_level_bg2:level_bg2", "background_level_bg3:level_bg3"), drawn());
	}

	@Test
	public void addReplacesByIdAndUpdateNeverAdds()
	{
		be.addToDrawList("sky", "s1", 480, 320, 240, 160);
		be.addToDrawList("tree", "t1", 100, 200, 50, 100);
		// Adding an existing id replaces that item in place, so "sky" stays first.
		be.addToDrawList("sky", "s2", 480, 320, 240, 160);
		be.updateDraw("tree", "t2", 100, 200, 60, 100);
		// Updating an unknown id adds nothing.
		be.updateDraw("cloud", "c1", 10, 10, 0, 0);
		assertEquals(List.of("sky:s2", "tree:t2"), drawn());
		assertEquals(60f, be.QueryItemsForDraw(0, 0, 0, 0).get(1).CenterX, 0f);
		be.removeAll();
		assertEquals(List.of(), drawn());
	}
}
