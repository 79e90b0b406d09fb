/*
 * Mutable record of one touch: position plus down, up or dragged flags.
 */
package com.bratevia.game.events;

public class TouchEvent {
	

	public  int TouchX = 0;
	public  int TouchY = 0;
	public  boolean IsTouchDown =false;
	public  boolean IsTouchUp = false;
	public  boolean IsTouchDragged = false;
	public  TouchEvent() 
	{
		
	}
}
