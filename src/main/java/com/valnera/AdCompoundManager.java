/*
 * Wraps a banner ad view for an activity. The constructor builds the view, and one of the two
 * create methods attaches it, either straight to the activity's content or inside a LinearLayout
 * found by id. showAd makes it visible, stops any load in progress and requests a fresh ad, while
 * hideAd hides it and stops loading. Both are synchronized on the manager.
 */
package com.valnera;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdCompoundManager {
	/** Google ad view*/
	private AdView _adView;
	/** Google ad listener*/
	private AdListener _adListener = new AdListener(){
		@Override
		public  void onReceiveAd(Ad arg0){
			return;
		}
		@Override
		public void onFailedToReceiveAd(Ad arg0,	AdRequest.ErrorCode arg1){
			return;
		}
		@Override
		public void onPresentScreen(Ad arg0){
			return;
		}
		@Override
		public void onDismissScreen(Ad arg0){
			return;
		}
		@Override
		public void onLeaveApplication(Ad arg0){
			return;
		}
	};
	
	/** Linear out layout*/
	private LinearLayout _adHolderXML;
	/** Activity*/
	private Activity _activity ;
	
	/**
	 * 
	 * @param activity : activity that hosts the ad view
	 */
	public AdCompoundManager(Activity activity){
		_activity = activity;
		_adView = new AdView(this._activity, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		
	}
	public void createAdView() {
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		_activity.addContentView(this._adView, layoutParams);
		this._adView.setAdListener(_adListener);
	}
	public void createAdViewFromXml(int layoutid) {
		// The view with this id must exist in the current content and be a LinearLayout, otherwise
		// the cast or addView throws.
		this._adHolderXML  = (LinearLayout)_activity.findViewById(layoutid);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		this._adHolderXML.addView(this._adView,layoutParams);
		this._adView.setAdListener(this._adListener);
	}
	public synchronized void showAd(){
		this._adView.setVisibility(View.VISIBLE);		
		this._adView.stopLoading();
		AdRequest adR = new AdRequest();
		this._adView.loadAd(adR);		
	}
	public synchronized void hideAd(){
		// GONE also frees the layout space the banner took, unlike INVISIBLE.
		this._adView.setVisibility(View.GONE);
		this._adView.stopLoading();
	}
}
