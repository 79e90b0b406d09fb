/*
 * Abstract listener tagged with PhysicsEngine.TIMEOUT_LISTENER. Its constructor stores a timeout
 * and an only-sleep flag in public fields that remain writable afterwards.
 */
package com.bratevia.game.engines.baseengine.physics.listener;

import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;

public abstract class TimeoutListenerBase extends ListenerBase {
    public long mTimeout = 0;
    public boolean mOnlySleep = false;
    public TimeoutListenerBase(long time, boolean onlySleep) {
        mTimeout = time;
        mOnlySleep = onlySleep;
        mListenerType = PhysicsEngine.TIMEOUT_LISTENER;
    }
}
