/*
 * Abstract base for background engines: subclasses supply region queries for event and draw items,
 * reset and dispose handling, and a per-frame Step that may throw GameException. Pause and Resume
 * come from the implemented interfaces and are also left to subclasses.
 */
package com.bratevia.game.engines.advanceengine.background;

import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.exception.GameException;

import java.util.ArrayList;

public abstract class BackGroudEngine implements EngineInterface, BaseEngineInterface{
	@Override
	public abstract ArrayList<EventItem> 	QueryItems(float lowerX, float lowerY, float upperX, float upperY);
	@Override
	public abstract ArrayList<DrawItem>		QueryItemsForDraw(float lowerX, float lowerY, float upperX, float upperY);
	@Override
	public abstract void 					Reset();
	@Override
	public abstract void 					Dispose();
	public abstract void 					Step()  throws GameException;
}
