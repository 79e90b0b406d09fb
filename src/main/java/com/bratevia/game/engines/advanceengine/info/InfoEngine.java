/*
 * Keeps on-screen info overlays: bitmaps are kept in the order they were added and may repeat ids,
 * while text items are keyed by id, so setting the same id again updates that item in place.
 * QueryItemsForDraw ignores its bounds and rebuilds one shared list with all bitmaps first, then
 * texts in HashMap order, so the order among texts is not fixed. QueryItems offers no touch
 * events. Reset and Dispose both empty every collection.
 */
package com.bratevia.game.engines.advanceengine.info;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoEngine implements EngineInterface, BaseEngineInterface {
	/** Item list*/
	private ArrayList<DrawItem> mItemList = null;
	/** Item bitmaps*/
	private ArrayList<DrawItem> mInfoBitmapList = null;
	/** Item infos*/
	private HashMap<String, DrawItem> mInfoMap = null;

	public InfoEngine(){
		this.mItemList = new ArrayList<DrawItem>();
		this.mInfoBitmapList = new ArrayList<DrawItem>();
		this.mInfoMap = new HashMap<String, DrawItem>();
	}
	@Override
	public ArrayList<EventItem> QueryItems(float lowerX, float lowerY,
			float upperX, float upperY) {
		// Info items never produce touch events; callers get null rather than an empty list.
		return null;
	}

	@Override
	public ArrayList<DrawItem> QueryItemsForDraw(float lowerX, float lowerY,
			float upperX, float upperY) {
		// The same list object is reused on every call, so a caller holding the returned list sees
		// it rebuilt by the next call.
		this.mItemList.clear();
		this.mItemList.addAll(this.mInfoBitmapList);
		this.mItemList.addAll(this.mInfoMap.values());
		
		return this.mItemList;
	}

	@Override
	public void Reset() {
		this.mInfoMap.clear();
		this.mInfoBitmapList.clear();
		this.mItemList.clear();
		
	}

	@Override
	public void Pause() {
	}

	@Override
	public void Resume() {
	}

	@Override
	public void Dispose() {
		this.mInfoMap.clear();
		this.mInfoBitmapList.clear();
		this.mItemList.clear();	

	}
	/**
	 * Set text information for show.
	 * @param id
	 * @param resourceid
	 * @param text
	 * @param colorint
	 * @param centerX
	 * @param centerY
	 */
	public void setInfoText(String id,String resourceid,String text,int colorint,float centerX,float centerY)
	{
		if(this.mInfoMap!=null){
			if(this.mInfoMap.get(id)!=null)
			{
				// An existing item is changed in place, keeping its Id and any other fields not
				// set here.
				this.mInfoMap.get(id).Text = text;
				this.mInfoMap.get(id).colorInt = colorint;
				this.mInfoMap.get(id).CenterX = centerX;
				this.mInfoMap.get(id).CenterY = centerY;
				this.mInfoMap.get(id).ResourceId = resourceid;
			}
			else
			{
			    DrawItem di = new DrawItem();
			    di.colorInt = colorint;
			    di.CenterX = centerX;
				di.CenterY = centerY;
				di.Text = text;
				di.Id =id;
				di.ResourceId = resourceid;
				this.mInfoMap.put(id, di);
			}
		}
	}
	/**
	 * Remove information
	 * @param id
	 */
	public void removeInfoText(String id)
	{
		// Removing an id that is not present leaves the map unchanged.
		this.mInfoMap.remove(id);
	}
	/**
	 * Add a bitmap for show on the screen.
	 * @param id
	 * @param resourceid
	 * @param centerX
	 * @param centerY
	 */
	public void addInfoBitmap(String id,String resourceid,float centerX,float centerY)
	{
		// Each call appends a new item even when the id is already present; bitmaps are only
		// removed by Reset or Dispose.
		if(this.mInfoBitmapList!=null){
			DrawItem di = new DrawItem();
			di.CenterX = centerX;
			di.CenterY = centerY;
			di.Id =id;
			di.ResourceId = resourceid;
			this.mInfoBitmapList.add(di);
		}
	}
}
