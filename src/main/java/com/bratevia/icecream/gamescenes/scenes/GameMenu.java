/*
 * Adapts an IcecreamMainLogicEngine, initialized with "menu_main", to the scene interface. Touch
 * down and up overwrite one shared TouchEvent and raise mIstouched. The next step() then hands
 * that event to the engine once and clears the flag; otherwise it steps with null. Revive, click
 * code, join flag, pause, resume and dispose pass straight through to the engine.
 */
package com.bratevia.icecream.gamescenes.scenes;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.icecream.mainmenulogic.IcecreamMainLogicEngine;

public class GameMenu implements SceneInterface{
	IcecreamMainLogicEngine mLogicEngine = null; 
	/**
	 * Single reused event: if a down and an up both arrive between two steps, only the later one's
	 * values reach the engine.
	 */
	TouchEvent te=null;
	boolean mIstouched=false;
	public GameMenu(GameApplication app) throws GameException
	{	
		Log.d("GameMenu","new GameMenu");
		te=new TouchEvent();
		mIstouched=false;
		mLogicEngine=new IcecreamMainLogicEngine(app);
		mLogicEngine.Initialize("menu_main");
		
	}
	
	@Override
	public synchronized void step() {
		if(mIstouched)
		{
			mIstouched=false;
		 	mLogicEngine.Step(te, null);
		}
		else
		{
			mLogicEngine.Step(null, null);
		 }
	
	}

	@Override
	public void dispose() {
		Log.d("GameMenu","dispose");
		mLogicEngine.doDispose();
	}

	@Override
	public boolean isDone() {
		
		return mLogicEngine.isOver();
	}
	public void revive(){
		 mLogicEngine.revive();
	}
	public String getClickedCode() {
		return mLogicEngine.getClickedCode();
	}

	public void setClickCode(String s) {
		mLogicEngine.setClickedCode(s);
	}

	public boolean isJoin() {
		return mLogicEngine.isJoin();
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
	 * Drags are consumed but neither recorded nor passed on.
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
		mLogicEngine.pause();
	}

	@Override
	public void resume() {
		mLogicEngine.resume();	
	}
}
