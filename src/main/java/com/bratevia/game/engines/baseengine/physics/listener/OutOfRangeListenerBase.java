package com.bratevia.game.engines.baseengine.physics.listener;

import com.badlogic.gdx.math.Vector2;

/**
 * Tags itself type 2; both bounds start at (0, 0) until assigned.
 */
public abstract class OutOfRangeListenerBase extends ListenerBase {
    public Vector2 mLower = new Vector2();
    public Vector2 mUpper = new Vector2();
    public OutOfRangeListenerBase() {
        mListenerType = 2;
    }
}
