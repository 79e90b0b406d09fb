/*
 * Runs an Android canvas game as a chain of scenes. Each render call binds the canvas, steps the
 * current scene and, once that scene reports done, disposes it and builds the next one: load, then
 * menu, then level select, then play, then back to menu. Surface callbacks size the screen, start
 * or resume the script, draw, resource and sound engines, and forward resume or pause to the
 * scene. Touch callbacks map screen points into game space before passing them to the scene.
 * Static helpers write and read short text settings in app-private storage.
 */
package com.bratevia.icecream.gamescenes;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.interfaces.TouchInterface;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.game.surface.CanvasRenderListener;
import com.bratevia.game.util.Util;
import com.bratevia.icecream.gamescenes.scenes.GameLoad;
import com.bratevia.icecream.gamescenes.scenes.GameLoop;
import com.bratevia.icecream.gamescenes.scenes.GameMenu;
import com.bratevia.icecream.gamescenes.scenes.GameSelect;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class GamingScenes
	implements CanvasRenderListener,TouchInterface
{

	private SceneInterface mScene;

	/**
	 * Screen size, swapped in surfaceCreated so that width is the larger side; render and every
	 * touch conversion use it.
	 */
	private static int mScreenW;

	private static int mScreenH;

	private GameApplication mApp = null;

	private static GamingScenes mGamingScenes;

	/**
	 * Set to 1 when start is chosen, then overwritten by the number parsed from the level-select
	 * code.
	 */
	private int mLevel;

	private int mTotalScore;
	
	/**
	 * Taken from the menu when start is chosen and passed to each GameLoop.
	 */
	private boolean mIsJoin;

	public GamingScenes(GameApplication app)
	{
		mScene = null;
		mApp = app;
	}

	@Override
	public void render(Canvas c)
	{
		mApp.getCanvasGraphic().setCanvas(c);

		// The load scene is built lazily from the stored screen size, so surfaceCreated must run
		// first or both sizes are still 0.
		if (mScene == null){
			mScene = new GameLoad(mApp,mScreenW,mScreenH);
		}	
		mScene.step();

		if (mScene.isDone())
		{
			// The finished scene is disposed before its replacement is built.
			mScene.dispose();
			try{
				if (mScene instanceof GameLoad)
				{
					mScene = new GameMenu(mApp);
				}
				else if (mScene instanceof GameMenu)
				{
					String menuitemid = ((GameMenu) mScene).getClickedCode();

					// An empty code returns without building a new scene, so the same menu object
					// stays current and is stepped again next frame.
					if(menuitemid.equals("")){
						return;
					}
						

					// Only the start item moves on, and any other non-empty code keeps the current
					// scene; the menu graphics are released before level select.
					if (menuitemid.equals("title_startgame"))
					{
						ResourceEngine.getInstance().remove("background");
						ResourceEngine.getInstance().remove("menu");
						mLevel = 1;
						mIsJoin = ((GameMenu) mScene).isJoin();
						mScene = new GameSelect(mApp);
					}	

				}
				else if (mScene instanceof GameSelect)
				{
					String code = ((GameSelect) mScene).getClickedCode();
					if(code.equals("")){
						return;
					}
						

					if (code.equals("menu_levelselect_mainmenu"))
					{
						mScene = new GameMenu(mApp);
					}
					else
					{
						// The code is split on underscores and its second part is parsed as the
						// level, so a code like "x_3" gives level 3. Only levels 1 to 4 start
						// play, with the score reset to 0.
						String[] key = ((GameSelect) mScene)
								.getClickedCode().split("_");
						mLevel = Integer.parseInt(key[1]);
						if (mLevel > 0 && mLevel < 5)
						{
							mTotalScore = 0;
							ResourceEngine.getInstance().remove("background");
							ResourceEngine.getInstance().remove("menu");
							mScene = new GameLoop(mApp, mLevel, 0, mIsJoin);	
						}
					}
		

				}
				else if (mScene instanceof GameLoop)
				{
					// A finished play scene always leads back to the menu after the same resources
					// are freed.
					ResourceEngine.getInstance().remove("background");
					ResourceEngine.getInstance().remove("menu");
					mScene = new GameMenu(mApp);
				}
				
				System.gc();
			}catch(GameException ex){
				ex.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceChanged(int width, int height)
	{
		Log.d("GamingScenes", "surfaceChanged");
	}

	@Override
	public void surfaceCreated()
	{
		Log.d("GamingScenes", "surfaceCreated");
		DisplayMetrics dm = new DisplayMetrics();
		mApp.getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenW = dm.widthPixels;
		mScreenH = dm.heightPixels;

		// Swapping forces landscape sizes, so a 1080x1920 display is stored as 1920x1080.
		if (mScreenW < mScreenH)
		{
			int t = mScreenW;
			mScreenW = mScreenH;
			mScreenH = t;
		}

		Log.d("ddddd", mScreenW + "   " + mScreenH);
		
		try{
			// The script engine is set up first because its config supplies the design resolution
			// and resource list that the draw and resource engines need.
			ScriptsEngine.Initialize(mApp, "scripts/configs", "config1");
			DrawEngine.Initialize(mApp,ScriptsEngine.getInstance().getGameConfig().ResolutionX, ScriptsEngine.getInstance().getGameConfig().ResolutionY,mScreenW,mScreenH, true);
			ResourceEngine.Initialize(mApp,ScriptsEngine.getInstance().getGameConfig().Resourceload);
			SoundEngine.Initialize(mApp,false);
		}catch(GameException e){
			e.printStackTrace();
		}

		try
		{
			ScriptsEngine.getInstance().Resume();
			DrawEngine.getInstance().Resume();
			ResourceEngine.getInstance().Resume();
			// Sound resumes only for a menu or play scene, so on load, select or with no scene it
			// stays paused.
			if(mScene!=null&&(mScene instanceof GameMenu || mScene instanceof GameLoop)){
				SoundEngine.getInstance().Resume();
			}
		}catch (GameException e){
			Log.e(e.function, e.message);
			return;
		}
		
		if (mScene != null)
			mScene.resume();

	}

	/**
	 * If any engine pause throws, the method returns before pausing the scene.
	 */
	@Override
	public void dispose()
	{
		try
		{
			ScriptsEngine.getInstance().Pause();
			DrawEngine.getInstance().Pause();
			ResourceEngine.getInstance().Pause();
			SoundEngine.getInstance().Pause();
			ResourceEngine.getInstance().remove("background");
			System.gc();
		}catch (GameException e){
			Log.e(e.function, e.message);
			return;
		}
		
		if (mScene != null)
			mScene.pause();

	}

	/**
	 * The scene is disposed before the engines it draws and plays through.
	 */
	public void destory() throws GameException
	{
		Log.d("GamingScenes", "destory");
		if (mScene != null)
			mScene.dispose();
		try
		{
			ScriptsEngine.getInstance().Dispose();
			DrawEngine.getInstance().Dispose();
			ResourceEngine.getInstance().Dispose();
			SoundEngine.getInstance().Dispose();
		}catch (GameException e){
			Log.e(e.function, e.message);
			return;
		}
	}

	/****************************TouchInterface*************************************/
	@Override
	public boolean touchDown(int x, int y, int pointer)
	{
		
		if (mScene != null)
		{
			try
			{
				// The point is moved into game space, shifted by the draw offset and divided by
				// the scale when scaleX is not 1. For example, x=500 with offset 100 and scale 2
				// gives 200. Only scaleX is tested, but both axes are divided.
				Vector2 v2 = Util.converScreenXYToGameXY(x, y, mScreenW, mScreenH);
				
				if(DrawEngine.getInstance().getScaleX() != 1.0f){
					mScene.touchDown((int)((v2.x - DrawEngine.getInstance().getScaleOffsetX())/DrawEngine.getInstance().getScaleX()), (int)((v2.y - DrawEngine.getInstance().getScaleOffsetY())/DrawEngine.getInstance().getScaleY()), pointer);
				}else{
					mScene.touchDown((int)(v2.x - DrawEngine.getInstance().getScaleOffsetX()), (int)(v2.y - DrawEngine.getInstance().getScaleOffsetY()),pointer);
				}
			}catch (GameException e) {
				// touch errors are ignored
			}
		}else{
			// False is returned only when there is no scene; a swallowed GameException still
			// returns true.
			return false;
		}

		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer)
	{
		
		if (mScene != null)
		{
			try
			{
				
				// Same offset and scale mapping as touchDown.
				Vector2 v2 = Util.converScreenXYToGameXY(x, y, mScreenW, mScreenH);
				
				if(DrawEngine.getInstance().getScaleX() != 1.0f){
					mScene.touchDragged((int)((v2.x - DrawEngine.getInstance().getScaleOffsetX())/DrawEngine.getInstance().getScaleX()), (int)((v2.y - DrawEngine.getInstance().getScaleOffsetY())/DrawEngine.getInstance().getScaleY()), pointer);
				}else{
					mScene.touchDragged((int)(v2.x - DrawEngine.getInstance().getScaleOffsetX()), (int)(v2.y - DrawEngine.getInstance().getScaleOffsetY()),pointer);
				}
				
			}catch (GameException e){
				// touch errors are ignored
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer)
	{

		if (mScene != null)
		{
			try {
				// Same offset and scale mapping as touchDown.
				Vector2 v2 = Util.converScreenXYToGameXY(x, y, mScreenW, mScreenH);
				
				if(DrawEngine.getInstance().getScaleX() != 1.0f){
					mScene.touchUp((int)((v2.x - DrawEngine.getInstance().getScaleOffsetX())/DrawEngine.getInstance().getScaleX()), (int)((v2.y - DrawEngine.getInstance().getScaleOffsetY())/DrawEngine.getInstance().getScaleY()), pointer);
				}else{
					mScene.touchUp((int)(v2.x - DrawEngine.getInstance().getScaleOffsetX()), (int)(v2.y - DrawEngine.getInstance().getScaleOffsetY()),pointer);
				}
				
			}catch (GameException e){
				// touch errors are ignored
			}
		}
		else
		{
			return false;
		}

		return true;
	}

	public static void WriteSettings(GameApplication app, String file,
			String data)
	{
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		try
		{
			// The file is created if it is missing, then opened in private mode.
			File f = app.getFileStreamPath(file);
			if (!f.exists())
				f.createNewFile();
			// The private mode replaces any earlier content.
			fOut = app.openFileOutput(file, Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.flush();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (osw != null)
					osw.close();
				if (fOut != null)
					fOut.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns null when the file is absent or reading fails, otherwise at most length characters.
	 */
	public static String ReadSettings(GameApplication app, String file,
			int length)
	{
		FileInputStream fIn = null;
		InputStreamReader isr = null;
		char[] inputBuffer = new char[length];
		String data = null;
		File f = app.getFileStreamPath(file);
		if (!f.exists()) return data;
		try
		{
			fIn = app.openFileInput(file);
			isr = new InputStreamReader(fIn);
			// A single read may return fewer characters than the file holds. On an empty file it
			// returns -1, the String constructor throws, and the catch leaves data null.
			int count = isr.read(inputBuffer);
			data = new String(inputBuffer, 0, count);
			Log.d("ReadSettings", file + ":" + data);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (isr != null)
					isr.close();
				if (fIn != null)
					fIn.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
}
