/*
 * Contract for processing DrawItem entries either one at a time or as a whole list.
 */
package com.bratevia.game.engines.interfaces;

import com.bratevia.game.engines.entries.DrawItem;

import java.util.ArrayList;

public interface FilterEngineInerface {
    public void processDrawItem(DrawItem item);
    public void processDrawItemList(ArrayList<DrawItem> pDrawItemList);
}
