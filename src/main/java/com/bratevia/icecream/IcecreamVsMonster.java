/*
 * Game activity: onCreate fixes landscape orientation and sets the VM minimum heap to 6 MB. It
 * installs one GamingScenes as both the canvas render listener and the touch listener, then sets
 * up the score service with four modes and an ad view. A main-looper Handler lets other code show
 * or hide the ad by sending SHOWAD or HIDEAD. onDestroy disposes the canvas graphic before
 * destroying the scenes.
 */
package com.bratevia.icecream;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.valnera.AdCompoundManager;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.exception.GameException;
import com.bratevia.icecream.gamescenes.GamingScenes;
import com.scoreloop.android.coreui.ScoreloopManager;

import dalvik.system.VMRuntime;

public class IcecreamVsMonster  extends GameApplication{
	
	private   AdCompoundManager mAdManager = null;

	GamingScenes mGamingScenes = null;
	
    
	/**
	 * Message codes for myHandler; any other value is ignored.
	 */
	public static final int HIDEAD= 1;
    public static final int SHOWAD= 2;

    public Handler myHandler = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		//set screen size and visitor
		initGameApplication(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
				// Set the minimum heap size to 6MB.
				VMRuntime.getRuntime().setMinimumHeapSize(6 * 1024 * 1024);
						
				GamingScenes gs  =  new GamingScenes(this);
				mGamingScenes = gs;
		        getCanvasGraphic().setGameCanvasRenderListener(gs);
		        setTouchListener(gs);
		        
		        /************** Scoreloop **************
		         ** 
		         ** Scoreloop is used for the score ranking.
		         *************************************************************************/ 
		        
		        
		        String GAME_ID = "YOUR_GAME_ID";
		        String GAME_SECRET =
			    "YOUR_GAME_SECRET";
		
				ScoreloopManager.init(this, GAME_ID, GAME_SECRET);
		
		        // Switch between different 'Modes' that are available in the game
		    	ScoreloopManager.setNumberOfModes(4);
    	
		    	
		    	
		    	
		    	/************** Ads **************
		         ** 
		         ** Ads are shown through the AdCompoundManager
		         *************************************************************************/ 

 				mAdManager = new AdCompoundManager(this);
 				
 				mAdManager.createAdView();
		    	
 			
 			// Bound to the main looper so ad view changes run on the UI thread even when the
 			// message is sent from another thread.
 			myHandler= new Handler(getMainLooper()){
			@Override
			public void handleMessage(Message msg){
				switch (msg.what) {
				
				// hide ads
				case HIDEAD:
					if(mAdManager!=null)
					{
						mAdManager.hideAd();
					}
					break;

				// show Ads
				case SHOWAD:
					if(mAdManager!=null)
					{
						mAdManager.showAd();
					}
					
					break;
				

				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
		
	}

	@Override
	protected void onDestroy(){
		// The canvas graphic is disposed first; a GameException from destroying the scenes is
		// logged with its function name as the tag, and then super.onDestroy still runs.
		getCanvasGraphic().dispose();
		try{
			mGamingScenes.destory();
		}catch(GameException e){
			Log.e(e.function, e.message);
		}
		super.onDestroy();
	}
	


	
   		
}
