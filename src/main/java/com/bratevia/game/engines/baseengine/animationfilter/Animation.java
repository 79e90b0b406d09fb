/*
 * Playback state of one frame animation on one item: loop count, current frame index, time spent
 * in that frame, and its script definition.
 */
package com.bratevia.game.engines.baseengine.animationfilter;

import com.bratevia.game.engines.singletonengine.script.entries.GameAnimation;

public class Animation {
	public String AnimationID;
	public String ItemID;
	public int 		Loop = 0;
	public int 		CurrectFrame = 0;
	public float 	CurrectFrameTime = 0;
	
	public GameAnimation mGameAnimation = null; 
	
	Animation(){
		
	}
}
