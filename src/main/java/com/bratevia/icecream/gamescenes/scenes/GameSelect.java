/*
 * Adapts an IcecreamScenesSelectEngine, initialized with the application, to the scene interface.
 * Touch down and up overwrite one shared TouchEvent and set mIstouched. The following step()
 * passes that event to the engine exactly once and clears the flag, otherwise it steps with null.
 * Completion, revive, click code, pause, resume and dispose are delegated to the engine.
 */
package com.bratevia.icecream.gamescenes.scenes;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.icecream.sceneslogic.IcecreamScenesSelectEngine;

public class GameSelect implements SceneInterface{
	IcecreamScenesSelectEngine mScenesSelectEngine = null; 
	TouchEvent te;
	/**
	 * Starts false by field default. It marks that te holds a touch the engine has not yet seen.
	 */
	boolean mIstouched;
	public GameSelect(GameApplication app) throws GameException
	{	
		Log.d("GameSelect","new GameSelect");
		te=new TouchEvent();
		mScenesSelectEngine=new IcecreamScenesSelectEngine(app);
		mScenesSelectEngine.Initialize(app);
	}
	
	@Override
	public synchronized void step() {
		// Synchronized with the touch handlers, so the flag test, flag reset and engine call see
		// one consistent event. A down followed by an up before this runs leaves only the up.
		if(mIstouched)
		{
			mIstouched=false;
			mScenesSelectEngine.Step(te, null);
		}
		else
		{
			mScenesSelectEngine.Step(null, null);
		}
	}

	@Override
	public void dispose() {
		Log.d("GameSelect","dispose");
		mScenesSelectEngine.doDispose();
	}

	@Override
	public boolean isDone() {
		return mScenesSelectEngine.isOver();
	}
	public void revive(){
		mScenesSelectEngine.revive();
	}
	
	public String getClickedCode(){
		return mScenesSelectEngine.getClickedCode();
	}
	
	public void setClickCode(String s){
		 mScenesSelectEngine.setClickedCode(s);
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public synchronized boolean touchDown(int x, int y, int pointer) {
		
		te .IsTouchDown = true;
		te .IsTouchUp = false;
		te .IsTouchDragged= false;
		te .TouchX = x;
		te .TouchY = y;
		mIstouched=true;
		return true;
	}

	/**
	 * Drags are consumed but not forwarded to the engine.
	 */
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		return true;
	}

	@Override
	public synchronized boolean touchUp(int x, int y, int pointer) {
		
		te .IsTouchUp = true;
		te .IsTouchDown = false;
		te .IsTouchDragged= false;
		te .TouchX = x;
		te .TouchY = y;
		mIstouched=true;
		return true;
	}

	public void sensorChanged(float x,float y,float z){
		
		
	}
	
	@Override
	public void pause() {
		mScenesSelectEngine.pause();
	}

	@Override
	public void resume() {
		mScenesSelectEngine.resume();	
	}
}
