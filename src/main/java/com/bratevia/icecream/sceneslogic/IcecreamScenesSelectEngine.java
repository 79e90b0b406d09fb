/*
 * Runs a four-slot scene selection screen. The constructor resets the shared draw engine and
 * registers a background engine and a menu engine. Initialize lays out unlocked and locked slots
 * from saved settings, and Step, called once per frame, draws, reads touches and decides when the
 * screen is finished. Callers poll isOver and then read getClickedCode for the chosen item id or
 * the main-menu code.
 */
package com.bratevia.icecream.sceneslogic;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.advanceengine.menu.MenuEngine;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.events.KeyEvent;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.icecream.background.IcecreamBackgroundEngine;
import com.bratevia.icecream.config.Contants;
import com.bratevia.icecream.gamescenes.GamingScenes;

import java.util.ArrayList;

public class IcecreamScenesSelectEngine  {

	private boolean isOver = false;

	private MenuEngine mMenuEngine = null;

	private boolean isSelect ;
	private float mSelectTime ;

	private IcecreamBackgroundEngine mBackgoundEngine = null;

	protected GameApplication mApp = null;

	private String mUnlocktLevel = null;
	
	private String mMenuChoice;

	public IcecreamScenesSelectEngine(GameApplication app) throws GameException {
		mMenuEngine = new MenuEngine();
		mBackgoundEngine = new IcecreamBackgroundEngine();
		mApp = app;

		// Clearing first drops any engines registered earlier, so only these two engines are drawn
		// for this screen.
		DrawEngine.getInstance().ClearBaseEngine();
		DrawEngine.getInstance().RegisterBaseEngine(mBackgoundEngine);
		DrawEngine.getInstance().RegisterBaseEngine(mMenuEngine);
		
		mMenuChoice = "";
	}

	public void Initialize(GameApplication app) throws GameException {
		mBackgoundEngine.addToDrawList("scenesselect_background_ID", "scenesselect_background", ScriptsEngine.getInstance().getGameConfig().ResolutionX, ScriptsEngine.getInstance().getGameConfig().ResolutionY, ScriptsEngine.getInstance().getGameConfig().ResolutionX/2, ScriptsEngine.getInstance().getGameConfig().ResolutionY/2);

		mMenuEngine.clearAllMenu();
		mUnlocktLevel = GamingScenes.ReadSettings(app, Contants.SCENES_FILE, 2);
		String rankStr = GamingScenes.ReadSettings(app, Contants.RANK_FILE, 7);
		// Holds one comma-separated rank per scene, and needs at least as many entries as there
		// are unlocked scenes.
		String[] rank = rankStr.split(",");
		
		// Throws NumberFormatException out of Initialize if the saved unlock count is not an
		// integer after trimming.
		int int_unlocklevel = Integer.parseInt(mUnlocktLevel.trim());
		for(int i=1;i<=int_unlocklevel;i++){
			// Slots form a 2x2 grid: scenes 1 and 3 sit at x 130 and scenes 2 and 4 at x 350,
			// while scenes 1 and 2 sit at y 230 and scenes 3 and 4 at y 90, so scene 4 lands at
			// (350, 90).
			mMenuEngine.addMenuToDraw("ScenesSelect_"+i, "scenesselect"+i, 218, 148,i==1||i==3?130:350, i<3 ? 230:90);
			// A badge image named "sele_rank" plus the rank value is added only when the rank is
			// positive.
			if(Integer.parseInt(rank[i-1])>0){
				mMenuEngine.addMenuToDraw("ScenesRank_"+i, "sele_rank"+rank[i-1], 60, 30,i==1||i==3?194:411, i<3 ? 183:37);
			}
		}
		// Fills the remaining slots up to 4 with lock images, and adds none once 4 or more scenes
		// are unlocked.
		for(int i=int_unlocklevel+1;i<=4;i++){
			mMenuEngine.addMenuToDraw("LockScenes_"+i, "sceneslock"+i, 218, 148,i==1||i==3?130:350, i<3 ? 230:90);
		}
	}
	
	public void Step(TouchEvent te, KeyEvent ke) {
		try {
			DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());

			if (te != null) {
				if (te.IsTouchDown) {
					float gameTouchX = te.TouchX;
					float gameTouchY = te.TouchY;
					// This fixed rectangle acts as a back button and ends the screen on the same
					// frame, with no delay.
					if (gameTouchX >= 380 && gameTouchX <= 470 && gameTouchY >= 10
							&& gameTouchY <= 55){
						SoundEngine.getInstance().playSound("sound_click");
						isOver = true;
						this.mMenuChoice = "menu_levelselect_mainmenu";
					}

					ArrayList<EventItem> clickitems = mMenuEngine
							.QueryItems(gameTouchX, gameTouchY, 0, 0);
					int clickid;
					for (EventItem ei : clickitems) {
						Log.d("SaveBridsLevelSelectEngine", ei.id+" clicked");
						// The number after the first underscore is taken as the scene index, so
						// "ScenesSelect_3" gives 3.
						if(ei.id.indexOf("_")==-1){
							continue;
						}
						try {
							clickid = Integer.parseInt(ei.id.split("_")[1]);
						} catch (Exception e) {
							continue;
						}
						int int_unlocklevel = Integer.parseInt(mUnlocktLevel.trim());
						// Locked indices fail this check. If several items match one touch, the
						// last one stays as the choice.
						if(clickid <= int_unlocklevel){
							SoundEngine.getInstance().playSound("sound_click");
							this.mSelectTime = 0F;
							this.isSelect = true;
							this.mMenuChoice = ei.id;
						}
					}
				}
			}

			// Short delay after a selection before the scene ends
			if(isSelect){
				// At 0.016 s per frame, the sum passes 0.2 on the 13th frame (0.208), so isOver
				// turns true then.
				this.mSelectTime += mApp.getCanvasGraphic().getDeltaTime();
				if(this.mSelectTime > 0.2){
					this.isOver = true;
					this.mSelectTime = 0.0f;
					this.isSelect = false;
				}
			}
		} catch (GameException e) {
		}
	}

	public boolean isOver() {
		return isOver;
	}

	/**
	 * Clears only the finished flag; the last choice stays until setClickedCode replaces it.
	 */
	public void revive() {
		isOver = false;
	}

	public String getClickedCode() {
		return mMenuChoice;
	}

	public void setClickedCode(String code) {
		mMenuChoice = code;
	}

	/**
	 * Unlike doReset, this also unregisters every draw engine, not just the menu items.
	 */
	public void doDispose() {
		if (mMenuEngine != null) {
			mMenuEngine.clearAllMenu();
		}
		try {
			DrawEngine.getInstance().ClearBaseEngine();
		} catch (GameException e) {
			e.printStackTrace();
		}
	}

	public boolean doReset() {
		if (mMenuEngine != null) {
			mMenuEngine.clearAllMenu();
		}

		return true;
	}

	/**
	 * Stops background sound only; resume does nothing to restart it.
	 */
	public void pause() {
		try {
			SoundEngine.getInstance().stopBackGround();
		} catch (GameException e) {
		}
	}
	
	public void resume() {
		
	}

}
