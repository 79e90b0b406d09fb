/*
 * Base for listeners: a type code plus an abstract boolean Handle for an EventItem.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import com.bratevia.game.engines.entries.EventItem;

abstract class ListenerBase {
	public int mListenerType;

	public abstract boolean Handle(EventItem item);
}
