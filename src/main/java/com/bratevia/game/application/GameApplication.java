/*
 * Base activity that sets up a full-screen, title-less game window with a canvas drawing surface
 * and the default accelerometer. It forwards single-pointer touch events and accelerometer
 * readings to listener objects that the caller sets. initGameApplication must run first, since
 * setSensorListener uses the sensor manager and sensor that it fills in. Each forwarding call is
 * skipped while its listener is null.
 */
package com.bratevia.game.application;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.bratevia.game.engines.interfaces.SensorInterface;
import com.bratevia.game.engines.interfaces.TouchInterface;
import com.bratevia.game.engines.singletonengine.draw.canvas.CanvasGraphic;

public	class GameApplication extends Activity implements SensorEventListener{	
	/** Canvas graphic */
	private CanvasGraphic canvasGraphic  = null;
	/** Touch listener */
	private TouchInterface touchListener = null;
	/** Sensor listener */
	private SensorInterface sensorListener = null;
	/** Sensor manager */
	private SensorManager  sensorMgr = null;
	/** Sensor object*/
	private Sensor sensor = null;
	
	/**
	 * Must be called before any content view is set, because the platform only accepts
	 * requestWindowFeature before setContentView; orientation takes the platform's screen
	 * orientation constants.
	 */
	public void initGameApplication(int orientation)
	{
		//设置屏幕方向
		this.setRequestedOrientation(orientation);
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Hardware volume keys then adjust the music stream while this activity is in front.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		//创建Canvas画图管理器，并且得到View.
		this.canvasGraphic = new CanvasGraphic(this);		
		this.sensorMgr     	= (SensorManager) getSystemService(SENSOR_SERVICE);
		// getDefaultSensor returns null on a device without an accelerometer.
		this.sensor       	= this.sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}
	public CanvasGraphic getCanvasGraphic(){
		return this.canvasGraphic;
	}
	public void setTouchListener(TouchInterface tl){
		this.touchListener = tl;
	}
	public void setSensorListener(SensorInterface si){
		this.sensorListener = si;
		// Sensor events only start arriving once a listener is set here, and this call needs
		// initGameApplication to have run first, or sensorMgr is still null.
		this.sensorMgr.registerListener(this, this.sensor, SensorManager.SENSOR_DELAY_NORMAL);
	}
	/**
	 * Unregisters this activity from all sensors; the listener reference is kept, but no readings
	 * arrive until setSensorListener is called again.
	 */
	public void removeSensorListener(){
		if(this.sensorMgr!=null)
		  this.sensorMgr.unregisterListener(this);
	}
	/**
	 * 触摸事件监听
	 */
	@Override
	 public boolean 	onTouchEvent(MotionEvent event) {  
		    // getAction gives the raw action, so multi-touch actions such as a second finger going
		    // down match no case and are ignored; coordinates come from the first pointer and are
		    // truncated to whole pixels, e.g. 120.7 becomes 120.
		    int eventaction = event.getAction(); 
		    switch(eventaction)
		    {
		       case MotionEvent.ACTION_DOWN:
		    	   if(this.touchListener!=null)
		    		 this.touchListener.touchDown((int)event.getX(), (int)event.getY(), event.getPointerId(0));
		    	   break;
		       case MotionEvent.ACTION_MOVE:
		    	   if(this.touchListener!=null)
			    	 this.touchListener.touchDragged((int)event.getX(), (int)event.getY(), event.getPointerId(0));
		    	   break;
		       case MotionEvent.ACTION_UP:
		    	   if(this.touchListener!=null)
			    	 this.touchListener.touchUp((int)event.getX(), (int)event.getY(), event.getPointerId(0));
		    	   break;
		    }		    
			// The base Activity result is returned whether or not a listener received the event.
			return super.onTouchEvent(event);
			    
	    } 
	/**
	 * The sensor has changed something,send this message to target listener
	 */
	public void onSensorChanged(SensorEvent e)
	{
		// For the accelerometer, values hold acceleration along the device x, y and z axes in
		// m/s², gravity included.
		float x = e.values[0]; 
		float y = e.values[1]; 
		float z = e.values[2];
		
		if (this.sensorListener != null) {
			this.sensorListener.sensorChanged(x, y, z);
		}
	}
	public void onAccuracyChanged(Sensor s, int accuracy)
	{
		//当传感器的精度改变时回调该方法
		if (this.sensorListener != null) {
			this.sensorListener.accuracyChanged(accuracy);
		}
	}
	
}
