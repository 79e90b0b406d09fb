/*
 * Tracks one frame animation per drawable item, keyed by item id. registFrameAnimation attaches a
 * script animation to an item. Step advances every entry's frame by elapsed seconds and drops
 * entries that have finished. processDrawItem or processDrawItemList then replace each registered
 * item's ResourceId with the resource of its current frame. Pause stops only Step, so drawing
 * keeps showing the frozen frame.
 */
package com.bratevia.game.engines.baseengine.animationfilter;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.interfaces.FilterEngineInerface;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AnimationFilterEngine implements EngineInterface,FilterEngineInerface{

	/**
	 * Keyed by item id, so registering a second animation for an item replaces the first one.
	 */
	private HashMap<String,Animation> mAllAnimations = null; 
	private boolean			  mPaused;

	public AnimationFilterEngine(){
		mAllAnimations = new HashMap<String, Animation>();
		mPaused = false;
	}
	
	@Override
	public void Dispose( ){
		mAllAnimations.clear();
		
	}
	@Override
	public void Reset(){
		mAllAnimations.clear();
		
	}
	public void Step( float time_sec){
		// Zero or negative time leaves every animation unchanged.
		if (mPaused || time_sec <= 0){
			return;
		}
		Iterator<Map.Entry<String,Animation>> it = mAllAnimations.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String,Animation> en = it.next();
			Animation anim = en.getValue();
			
			anim.CurrectFrameTime += time_sec;
			// frame durations are in milliseconds
			if (anim.mGameAnimation != null && anim.CurrectFrameTime * 1000 >= anim.mGameAnimation.AnimationList.get(anim.CurrectFrame).Duration ){
				// Example with loop 2 and three frames: frames 0, 1 and 2 play, Loop becomes 1 and
				// play restarts at 0. After the second pass Loop is 2, frame 2 is held for one
				// more duration, and then the entry is removed. A loop of 0 never ends.
				if( anim.Loop >= anim.mGameAnimation.loop && anim.mGameAnimation.loop != 0 ){
					it.remove();
					continue;
				}
				else if (anim.CurrectFrame < anim.mGameAnimation.AnimationList.size() -1){
					anim.CurrectFrame ++;
				}
				else{
					anim.Loop ++;
					// Wraps back to frame 0 while loops remain; the last loop holds its last frame.
					if (anim.mGameAnimation.loop == 0 || anim.Loop < anim.mGameAnimation.loop){
						anim.CurrectFrame = 0;
					}	
				}
				// Time beyond the frame's duration is dropped, so one Step advances at most one
				// frame.
				anim.CurrectFrameTime = 0;
			}
		}
		
	}
	
	public void processDrawItem( DrawItem item ){
		// Items without a registered animation keep their ResourceId.
		if ( mAllAnimations.get(item.Id) != null){
			item.ResourceId = mAllAnimations.get(item.Id).mGameAnimation.AnimationList.get(mAllAnimations.get(item.Id).CurrectFrame).ResourceId;
		}
	}
	
	public void processDrawItemList( ArrayList<DrawItem> itemlist){
		for(DrawItem item:itemlist){
			processDrawItem( item );
		}
	}
	

	
	/**
	 * Returns false and changes nothing when the script animation map has no entry for animID.
	 * Otherwise it starts at frame 0, replacing any animation already on the item.
	 */
	public boolean registFrameAnimation( String itemID, String animID ) throws GameException{
		boolean status = false;
		if (ScriptsEngine.getInstance().getGameAnimationMap().get( animID ) != null){
			Animation anim = new Animation();
			anim.AnimationID = animID;
			anim.ItemID = itemID;
			anim.CurrectFrame = 0;
			anim.CurrectFrameTime = 0;
			anim.Loop = 0;
			anim.mGameAnimation = ScriptsEngine.getInstance().getGameAnimationMap().get( animID );
			mAllAnimations.put(itemID, anim);
			status = true;
		}

		return status;
	}
	
	/**
	 * Returns whether the item had an animation to remove.
	 */
	public boolean unregistFrameAnimation( String itemID ){
		boolean status = false;
		Animation anim = mAllAnimations.remove(itemID);
		if ( anim != null){
			status = true;
		}
		
		return status;
	}
	
	
	public Animation queryAnimationByItem( String itemid ){
		Animation anim = null;
		
		if ( mAllAnimations.get( itemid ) != null )
			anim = mAllAnimations.get( itemid );
		
		return anim;
	}
	
	/**
	 * Linear scan that returns a new list, empty when nothing matches.
	 */
	public ArrayList<Animation> queryAnimationByAnimation( String animationid ){
		ArrayList<Animation> animlist = new ArrayList<Animation>();
		
		for (Animation anim:mAllAnimations.values()){
			if ( anim.AnimationID.equals( animationid )){
				animlist.add(anim);
			}
		}
		
		return animlist;
	}
	
	public Animation queryAnimationByItemAndAnimation( String itemid , String animationid){
		Animation anim = null;
		if ( mAllAnimations.get( itemid) != null && mAllAnimations.get( itemid).AnimationID.equals( animationid ) ){
			anim =  mAllAnimations.get( itemid);
		}		
		return anim;
	}
	
	public void Pause(){
		mPaused = true;
	}
	
	public void Resume(){
		mPaused = false;
	}
	
}
