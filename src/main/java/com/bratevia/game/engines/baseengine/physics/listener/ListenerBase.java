package com.bratevia.game.engines.baseengine.physics.listener;

import com.bratevia.game.engines.entries.EventItem;

public abstract class ListenerBase {
    /**
     * Type tag set by subclass constructors: 1 is contact, 2 is out-of-range, 3 is timeout.
     */
    public int mListenerType;
    public abstract boolean Handle(EventItem item);
}
