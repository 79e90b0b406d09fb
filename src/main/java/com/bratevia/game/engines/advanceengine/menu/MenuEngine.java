package com.bratevia.game.engines.advanceengine.menu;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameMenu;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.MenuObject;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

/**
 * Keeps menu items and backgrounds, each unique by id; only items are hit-tested.
 */
public class MenuEngine implements EngineInterface, BaseEngineInterface {
	/** Current menu draw list */
	private ArrayList<DrawItem> mMenuDrawList = null;
	/** Current menu item list */
	private ArrayList<DrawItem> mMenuItemDrawList = null;
	/** Current menu background list */
	private ArrayList<DrawItem> mMenuBackgroundDrawList = null;
	/** Current menu event list */
	private ArrayList<EventItem> mMenuEventList = null;

	public MenuEngine() {
		this.mMenuDrawList = new ArrayList<DrawItem>();
		this.mMenuItemDrawList = new ArrayList<DrawItem>();
		this.mMenuBackgroundDrawList = new ArrayList<DrawItem>();
		this.mMenuEventList = new ArrayList<EventItem>();
	}

	@Override
	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		this.mMenuEventList.clear();

		// 处理mMenuItemDrawList中的内容
		for (DrawItem it : this.mMenuItemDrawList) {
			// Hit box with y growing upward. Example: CenterX 100, Width 50 gives left 75, right
			// 125; CenterY 200, Height 40 gives top 220, bottom 180. Width is truncated before
			// halving, so 51 gives 25. Edges are inclusive; only lowerX and lowerY are tested.
			int left = (int) it.CenterX - ((int) it.Width / 2);
			int right = left + (int) it.Width;
			int top = (int) it.CenterY + ((int) it.Height / 2);
			int bottom = top - (int) it.Height;
			if (lowerX >= left && lowerX <= right && lowerY >= bottom&& lowerY <= top) {
				EventItem ei = new EventItem();
				ei.id = it.Id;
				ei.type = "menu";
				// Every overlapping item is reported, in list order.
				this.mMenuEventList.add(ei);
			}
		}
		// The same list is reused, so the next call overwrites this result.
		return this.mMenuEventList;
	}

	@Override
	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		// Backgrounds come first, so items follow them in draw order.
		this.mMenuDrawList.clear();
		this.mMenuDrawList.addAll(this.mMenuBackgroundDrawList);
		this.mMenuDrawList.addAll(this.mMenuItemDrawList);

		return this.mMenuDrawList;
	}

	@Override
	public void Reset() {
		// 清除所有ArrayList
		this.mMenuDrawList.clear();
		this.mMenuBackgroundDrawList.clear();
		this.mMenuItemDrawList.clear();

	}

	@Override
	public void Pause() {

	}

	@Override
	public void Resume() {

	}

	@Override
	public void Dispose() {
		// 无需释放资源

	}

	/**
	 * Add a new background image to menu, if it's id is repeated,only retain
	 * the new one.
	 * 
	 * @param menuitemID
	 * @param resID
	 * @param width
	 * @param height
	 * @param centerX
	 * @param centerY
	 */
	public void addMenuBackImage(String menuitemID, String resID, float width,
			float height, float centerX, float centerY) {
		// Stored items need a non-null Id, since equals is called on it. A match is replaced at
		// the same index to keep its draw order.
		int updateFlag = 0;
		for (int i = 0; i < this.mMenuBackgroundDrawList.size(); i++) {
			DrawItem dim = this.mMenuBackgroundDrawList.get(i);
			if (dim.Id.equals(menuitemID)) {
				this.mMenuBackgroundDrawList.remove(i);
				DrawItem di = new DrawItem();
				di.ResourceId = resID;
				di.Id = menuitemID;
				di.Width = width;
				di.Height = height;
				di.CenterX = centerX;
				di.CenterY = centerY;
				this.mMenuBackgroundDrawList.add(i, di);
				updateFlag = 1;
				break;
			}
		}

		if (updateFlag == 0) {
			DrawItem di = new DrawItem();
			di.ResourceId = resID;
			di.Id = menuitemID;
			di.Width = width;
			di.Height = height;
			di.CenterX = centerX;
			di.CenterY = centerY;
			this.mMenuBackgroundDrawList.add(di);
		}
	}

	/**
	 * Add a new menu item to the screen.
	 * 
	 * @param menuitemID
	 * @param resID
	 * @param width
	 * @param height
	 * @param centerX
	 * @param centerY
	 */
	public void addMenuToDraw(String menuitemID, String resID, float width,
			float height, float centerX, float centerY) {
		// 存在同ID替换，不存在添加
		int updateFlag = 0;
		// Same replace-or-append rule as for backgrounds.
		for (int i = 0; i < this.mMenuItemDrawList.size(); i++) {
			DrawItem dim = this.mMenuItemDrawList.get(i);
			if (dim.Id.equals(menuitemID)) {
				this.mMenuItemDrawList.remove(i);
				DrawItem di = new DrawItem();
				di.ResourceId = resID;
				di.Id = menuitemID;
				di.Width = width;
				di.Height = height;
				di.CenterX = centerX;
				di.CenterY = centerY;
				this.mMenuItemDrawList.add(i, di);
				updateFlag = 1;
				break;
			}
		}

		if (updateFlag == 0) {
			DrawItem di = new DrawItem();
			di.ResourceId = resID;
			di.Id = menuitemID;
			di.Width = width;
			di.Height = height;
			di.CenterX = centerX;
			di.CenterY = centerY;
			this.mMenuItemDrawList.add(di);
		}
	}

	/**
	 * Add a new menu to draw on activity view
	 * 
	 * @param di
	 */
	public void addMenuToDraw(DrawItem di) {
		// 存在同ID替换，不存在添加
		int updateFlag = 0;
		for (int i = 0; i < this.mMenuItemDrawList.size(); i++) {
			DrawItem dim = this.mMenuItemDrawList.get(i);
			if (dim.Id.equals(di.Id)) {
				this.mMenuItemDrawList.remove(i);
				// The caller's object is stored directly, so later changes to it show on screen.
				this.mMenuItemDrawList.add(i, di);
				updateFlag = 1;
				break;
			}
		}

		if (updateFlag == 0) {
			this.mMenuItemDrawList.add(di);
		}
	}

	/**
	 * Set a background image to menu.
	 * 
	 * @param di
	 */
	public void addMenuBackImage(DrawItem di) {
		int updateFlag = 0;
		for (int i = 0; i < this.mMenuBackgroundDrawList.size(); i++) {
			DrawItem dim = this.mMenuBackgroundDrawList.get(i);
			if (dim.Id.equals(di.Id)) {
				this.mMenuBackgroundDrawList.remove(i);
				this.mMenuBackgroundDrawList.add(i, di);
				updateFlag = 1;
				break;
			}
		}

		if (updateFlag == 0) {
			this.mMenuBackgroundDrawList.add(di);
		}
	}

	/**
	 * Change a item image to the new image.
	 * 
	 * @param id
	 * @param resId
	 */
	public void changeResourceID(String id, String resId) {
		// Only menu items are searched, not backgrounds; the first match is changed.
		for (int i = 0; i < this.mMenuItemDrawList.size(); i++) {
			DrawItem dim = this.mMenuItemDrawList.get(i);
			if (dim.Id.equals(id)) {
				dim.ResourceId = resId;
				break;
			}
		}
	}

	/**
	 * Clear all menu item on the screen.
	 */
	public void clearAllMenu() {
		this.mMenuDrawList.clear();
		this.mMenuItemDrawList.clear();
		this.mMenuBackgroundDrawList.clear();
	}

	/**
	 * Build the menu of the given type from the script definitions.
	 * 
	 * @param mainType
	 * @throws GameException
	 */
	public void createMenu(String mainType) throws GameException {
		// The menu is cleared first, so an unknown mainType, which makes gm null, leaves it empty
		// before failing.
		clearAllMenu();
		GameMenu gm = ScriptsEngine.getInstance().getGameMenuMap().get(mainType);
		ArrayList<MenuObject> ml = gm.MenuList;
		for (MenuObject mo : ml) {
			 // Width and height are truncated to whole numbers, so 12.7 becomes 12.0.
			 this.addMenuToDraw(mo.menuid, mo.resourceid, (int)mo.width, (int)mo.height, mo.centerx, mo.centery);
		}
	}
}
