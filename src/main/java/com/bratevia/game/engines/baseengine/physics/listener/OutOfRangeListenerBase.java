/*
 * Abstract listener tagged with PhysicsEngine.OUTOFRANGE_LISTENER that carries public lower and
 * upper bound vectors, both starting at (0, 0); subclasses supply Handle.
 */
package com.bratevia.game.engines.baseengine.physics.listener;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;

public abstract class OutOfRangeListenerBase extends ListenerBase {
    public Vector2 mLower = new Vector2();
    public Vector2 mUpper = new Vector2();
    public OutOfRangeListenerBase() {
        mListenerType = PhysicsEngine.OUTOFRANGE_LISTENER;
    }
}
