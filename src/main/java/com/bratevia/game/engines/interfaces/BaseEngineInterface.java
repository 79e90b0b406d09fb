/*
 * Both methods take a region as lower and upper x and y bounds and return a list. QueryItems
 * yields EventItem snapshots and QueryItemsForDraw yields DrawItem entries.
 */
package com.bratevia.game.engines.interfaces;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;

import java.util.ArrayList;

/**
 * 
 * BaseEngineInterface
 * Engine interface for querying items in a region.
 *
 */
public interface BaseEngineInterface {
    public ArrayList<EventItem> QueryItems(float lower_x, float lower_y, float upper_x, float upper_y);
    public ArrayList<DrawItem> QueryItemsForDraw(float lower_x, float lower_y, float upper_x, float upper_y);
}
