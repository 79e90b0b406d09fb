/*
 * Tests MenuEngine's two layers, back images and menu items. The tests check what
 * QueryItemsForDraw returns and in what order, and which items a point hits through QueryItems.
 * They also check how a repeated id replaces an entry and how createMenu builds items from a menu
 * script loaded through EngineHost. The engine singletons that script loading creates are disposed
 * after each test.
 */
package com.bratevia.game.engines.advanceengine.menu;

import static org.junit.Assert.*;

import com.bratevia.game.EngineHost;
import com.bratevia.game.engines.entries.EventItem;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MenuEngineTest
{
	private final MenuEngine me = new MenuEngine();

	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	private List<String> hits(float x, float y)
	{
		// An area of a single point, so this lists every item whose hit box contains that point.
		return me.QueryItems(x, y, x, y).stream().map(ei -> ei.id).toList();
	}

	private List<String> drawn()
	{
		return me.QueryItemsForDraw(0, 0, 480, 320).stream().map(di -> di.Id + ":" + di.ResourceId).toList();
	}

	@Test
	public void itemsDrawOverBackgroundsAndAnswerTouches()
	{
		// Arguments run id, resource, width, height, centre x, centre y.
		me.addMenuToDraw("start", "title_startgame", 230, 66, 240, 100);
		me.addMenuBackImage("bg", "menu_background", 480, 320, 240, 160);
		// Backgrounds draw first, although this one was added last.
		assertEquals(List.of("bg:menu_background", "start:title_startgame"), drawn());
		EventItem ei = me.QueryItems(240, 100, 240, 100).get(0);
		assertEquals("start", ei.id);
		// A hit reports its type as menu.
		assertEquals("menu", ei.type);
		assertEquals(List.of(), hits(20, 20)); // backgrounds are not hit-tested
	}

	@Test
	public void hitBoxEdgesAndOverlaps()
	{
		me.addMenuToDraw("a", "ra", 51, 40, 100, 200); // x 75..126, y 180..220 (y up)
		assertEquals(List.of("a"), hits(75, 180));
		// Both opposite edges hit, so the box bounds are inclusive.
		assertEquals(List.of("a"), hits(126, 220));
		for (float[] miss : new float[][] { { 74, 200 }, { 127, 200 }, { 100, 221 }, { 100, 179 } })
			assertEquals(List.of(), hits(miss[0], miss[1]));
		me.addMenuToDraw("b", "rb", 10, 10, 120, 210);
		// Where boxes overlap, both ids return, in the order the items were added.
		assertEquals(List.of("a", "b"), hits(120, 210));
	}

	@Test
	public void sameIdReplacesInPlace()
	{
		me.addMenuToDraw("a", "ra", 10, 10, 0, 0);
		me.addMenuToDraw("b", "rb", 10, 10, 0, 0);
		// Re-adding a keeps its place before b and swaps in the new resource.
		me.addMenuToDraw("a", "ra2", 10, 10, 0, 0);
		me.changeResourceID("b", "rb2");
		me.addMenuBackImage("bg", "one", 1, 1, 0, 0);
		me.addMenuBackImage("bg", "two", 1, 1, 0, 0);
		me.changeResourceID("bg", "three"); // only items change
		// bg keeps the second image, so a repeated background id also replaces in place, and
		// changeResourceID left it alone.
		assertEquals(List.of("bg:two", "a:ra2", "b:rb2"), drawn());
		me.clearAllMenu();
		assertEquals(List.of(), drawn());
	}

	@Test
	public void createMenuFromItsScript() throws Exception
	{
		// Config c names menu folder m; menu pause has two items, the second with no position or
		// size.
		EngineHost.scripts("c/c.xml", "<config><id>c</id><menu>m</menu></config>",
				"m/m.xml", "<menu><id>pause</id><menuitem><menuid>back</menuid><resourceid>pause_backgame</resourceid>"
						+ "<centerx>240</centerx><centery>160</centery><width>124.9</width><height>32</height></menuitem>"
						+ "<menuitem><menuid>quit</menuid><resourceid>pause_tomenu</resourceid></menuitem></menu>");
		// Added before createMenu to show the script's items replace what was there.
		me.addMenuToDraw("old", "x", 1, 1, 0, 0);
		me.createMenu("pause");
		assertEquals(List.of("back:pause_backgame", "quit:pause_tomenu"), drawn());
		// Width 124.9 in the script comes out as 124, truncated to a whole number.
		assertEquals(124f, me.QueryItemsForDraw(0, 0, 0, 0).get(0).Width, 0f);
		// 240 − 62 is the left edge for the truncated width of 124, so that edge still hits; quit,
		// with no size, is not hit.
		assertEquals(List.of("back"), hits(240 - 62, 160));
	}
}
