/*
 * Wraps an IcecreamGameLogicEngine as a scene. The constructor builds the level from the given
 * level number, score and join flag. Touch callbacks queue TouchEvents, and each step() passes at
 * most one of them, or null, to the engine. Completion, pause, resume, disposal and score all come
 * from the engine.
 */
package com.bratevia.icecream.gamescenes.scenes;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.gamescene.SceneInterface;
import com.bratevia.icecream.gamelogic.IcecreamGameLogicEngine;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GameLoop implements SceneInterface {
	IcecreamGameLogicEngine mLogicEngine = null; 
	/**
	 * FIFO of pending touches. The synchronized wrapper makes each add and remove atomic across
	 * threads, and because step takes only one event per call, a burst of touches is spread over
	 * several steps.
	 */
	List<TouchEvent> mTouchEventList = null;//当前触摸事件信息

	public GameLoop(GameApplication app,int level, int sorce, boolean isJoin) throws GameException
	{	
		Log.d("GameLoop","new GameLoop");
		mTouchEventList = Collections.synchronizedList(new LinkedList<TouchEvent>());
		mLogicEngine = new IcecreamGameLogicEngine(app);
		mLogicEngine.createLevel(level, sorce, isJoin);
	}
	
	@Override
	public void step() {
		TouchEvent te = null;
		// Only the oldest event is handed over; when the queue is empty the engine is stepped with
		// a null event.
		if(mTouchEventList.size()>0)
			te = mTouchEventList.remove(0);
		
		mLogicEngine.step(te,null); 
	}

	@Override
	public void dispose() {
		mLogicEngine.Dispose();
		Log.d("GameLoop","dispose");
	}

	@Override
	public boolean isDone() {
		return mLogicEngine.isOver();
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
	public boolean touchDown(int x, int y, int pointer) {
		// Each callback builds a fresh event with exactly one of the three flags set, so queued
		// events never share state.
		TouchEvent te = new TouchEvent();
		te.IsTouchDown = true;
		te.IsTouchUp = false;
		te.IsTouchDragged= false;
		te.TouchX = x;
		te.TouchY = y;
		
		mTouchEventList.add(te);
		
		return true;
	}

	/**
	 * Sensor input is ignored in this scene.
	 */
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

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		TouchEvent te = new TouchEvent();
		te.IsTouchDown = false;
		te.IsTouchUp = false;
		te.IsTouchDragged = true;
		te.TouchX = x;
		te.TouchY = y;
		
		mTouchEventList.add(te);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer) {
		TouchEvent te = new TouchEvent();
		te.IsTouchDown = false;
		te.IsTouchUp = true;
		te.IsTouchDragged = false;
		te.TouchX = x;
		te.TouchY = y;
		
		mTouchEventList.add(te);
		return true;
	}

	public int getSorces() {
		return mLogicEngine.getScore();
	}
}
