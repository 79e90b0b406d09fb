package com.bratevia.game.events;

public class KeyEvent {


	
	public  KeyEvent(){
		
	}
	
	 /**
	  * These fields are package-private, so only code in com.bratevia.game.events can read them.
	  */
	 int KeyCode = 0;	 
     boolean KeyDown = false;	
	 boolean KeyUp = false;	 
}
