/*
 * Plain holder for one accelerometer reading, one float per axis.
 */
package com.bratevia.game.events;

public class SensorEvent {
	
	public  float   SensorX = 0.0f;
	public  float   SensorY = 0.0f;
	public  float   SensorZ = 0.0f;
	
	public  SensorEvent() 
	{
		
	}
	
}
