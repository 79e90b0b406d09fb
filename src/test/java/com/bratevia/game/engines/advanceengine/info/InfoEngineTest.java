/*
 * Exercises InfoEngine without Android: info texts and bitmaps are added by id, read back through
 * QueryItemsForDraw, updated in place, removed and reset. drawn flattens each DrawItem to id,
 * resource, text and truncated centre, so whole lists, order included, can be compared.
 */
package com.bratevia.game.engines.advanceengine.info;

import static org.junit.Assert.*;

import com.bratevia.game.engines.entries.DrawItem;

import org.junit.*;

import java.util.*;

public class InfoEngineTest
{
	private final InfoEngine ie = new InfoEngine();

	private List<String> drawn()
	{
		return ie.QueryItemsForDraw(0, 0, 480, 320).stream()
				.map(di -> di.Id + ":" + di.ResourceId + ":" + di.Text + "@" + (int) di.CenterX + "," + (int) di.CenterY).toList();
	}

	@Test
	public void textsAndBitmapsToDraw()
	{
		ie.setInfoText("hits", "game_info_font", "3", 0xFF00FF00, 40, 64);
		ie.addInfoBitmap("badge", "rank1", 100, 200);
		// Bitmaps come before texts although the text was added first, and a bitmap carries no
		// text.
		assertEquals(List.of("badge:rank1:null@100,200", "hits:game_info_font:3@40,64"), drawn());
		// An empty area still returns both items, so the area given here does not filter them.
		DrawItem text = ie.QueryItemsForDraw(0, 0, 0, 0).get(1);
		assertEquals(0xFF00FF00, text.colorInt);

		ie.setInfoText("hits", "game_time_font", "4", 0xFFFF0000, 50, 70); // same id: updated in place
		assertEquals(List.of("badge:rank1:null@100,200", "hits:game_time_font:4@50,70"), drawn());
		// The DrawItem fetched earlier now has the new colour, so the update changes that same
		// object.
		assertEquals(0xFFFF0000, text.colorInt);
		ie.removeInfoText("hits");
		// Removing an unknown id changes nothing.
		ie.removeInfoText("unknown");
		assertEquals(List.of("badge:rank1:null@100,200"), drawn());
		ie.Reset();
		assertEquals(List.of(), drawn());
	}
}
