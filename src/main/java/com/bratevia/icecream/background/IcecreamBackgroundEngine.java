/*
 * Keeps an ordered list of draw items for the background layer, keyed by their Id strings, and
 * hands that list to the renderer. setLevel reads the level's background resource from the
 * ScriptsEngine singleton and adds a full-screen item through addToDrawList. addToDrawList
 * replaces an item with the same Id in its slot or appends a new one, so list order is the order
 * in which Ids were first added. updateDraw only changes items already present, Reset and
 * removeAll empty the list, and Step, Pause, Resume and Dispose do nothing.
 */
package com.bratevia.icecream.background;

import com.bratevia.game.engines.advanceengine.background.BackGroudEngine;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

public class IcecreamBackgroundEngine extends BackGroudEngine {
	/**
	 * Shared by every method; it is created once in the constructor and then only cleared, never
	 * reassigned.
	 */
	private ArrayList<DrawItem> mDrawList = null;
	private String mBgResID = null;

	public IcecreamBackgroundEngine() {
		mDrawList = new ArrayList<DrawItem>();
	}

	@Override
	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		// Ignores the bounds and returns the live list itself, so callers see every later addition
		// and removal.
		return mDrawList;
	}

	@Override
	public void Step() throws GameException {

	}

	@Override
	public void Dispose() {

	}

	public void addToDrawList(String id, String resID, int width, int height,
			float centerX, float centerY) {
		int update_flag = 0;
		// Only the first item with a matching Id is replaced; removing and then inserting at i
		// keeps its place in the draw order.
		for (int i = 0; i < mDrawList.size(); i++) {
			DrawItem dim = mDrawList.get(i);
			if (dim.Id.equals(id)) {
				mDrawList.remove(i);
				DrawItem di = new DrawItem();
				di.ResourceId = resID;
				di.Id = id;
				di.Width = width;
				di.Height = height;
				di.CenterX = centerX;
				di.CenterY = centerY;
				mDrawList.add(i, di);
				update_flag = 1;
				break;
			}
		}
		// No item had this Id, so the new one goes to the end of the list.
		if (update_flag == 0) {
			DrawItem di = new DrawItem();
			di.ResourceId = resID;
			di.Id = id;
			di.Width = width;
			di.Height = height;
			di.CenterX = centerX;
			di.CenterY = centerY;
			mDrawList.add(di);
		}
	}

	public void addToDrawList(DrawItem di) {
		int update_flag = 0;
		for (int i = 0; i < mDrawList.size(); i++) {
			DrawItem dim = mDrawList.get(i);
			if (dim.Id.equals(di.Id)) {
				mDrawList.remove(i);
				mDrawList.add(i, di);
				update_flag = 1;
				break;
			}
		}
		if (update_flag == 0) {
			mDrawList.add(di);
		}
	}

	public void updateDraw(String id, String resID, int width, int height,
			float centerX, float centerY) {
		// Unlike addToDrawList there is no break, so every item with this Id is replaced, and an
		// Id not in the list is ignored rather than added.
		for (int i = 0; i < mDrawList.size(); i++) {
			DrawItem dim = mDrawList.get(i);
			if (dim.Id.equals(id)) {
				mDrawList.remove(i);
				DrawItem di = new DrawItem();
				di.ResourceId = resID;
				di.Id = id;
				di.Width = width;
				di.Height = height;
				di.CenterX = centerX;
				di.CenterY = centerY;
				mDrawList.add(i, di);
			}
		}
		return;
	}

	public void removeAll() {
		mDrawList.clear();
		return;
	}

	@Override
	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		// This engine reports no event items, and callers get null rather than an empty list.
		return null;
	}

	public void setLevel(int num) throws GameException {
		// Levels are looked up by the decimal string of the number, so level 3 uses the key "3".
		GameLevel gl = ScriptsEngine.getInstance().getGameLevelMap()
				.get(String.valueOf(num));
		mBgResID = gl.BackgroudResourceId;

		DrawItem di = new DrawItem();
		di.Width = ScriptsEngine.getInstance().getGameConfig().ResolutionX;
		di.Height = ScriptsEngine.getInstance().getGameConfig().ResolutionY;
		// For an 800 by 480 resolution the item is 800 by 480, centred at (400, 240), so it covers
		// the whole screen.
		di.CenterX = di.Width / 2.0F;
		di.CenterY = di.Height / 2.0F;
		di.ResourceId = mBgResID;
		// The Id depends on the resource, so a level with the same background replaces the old
		// item, while a different background is added beside it.
		di.Id = "background_" + mBgResID;
		addToDrawList(di);
	}

	@Override
	public void Reset() {
		mDrawList.clear();
	}

	@Override
	public void Pause() {

	}

	@Override
	public void Resume() {

	}

}
