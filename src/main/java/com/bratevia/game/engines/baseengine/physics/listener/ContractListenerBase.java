/*
 * Abstract listener whose constructor tags every subclass instance with
 * PhysicsEngine.CONTRACT_LISTENER as its type; subclasses supply Handle.
 */
package com.bratevia.game.engines.baseengine.physics.listener;

import com.bratevia.game.engines.baseengine.physics.PhysicsEngine;

/**
 * Tags itself type 1.
 */
public abstract class ContractListenerBase extends ListenerBase {
    public ContractListenerBase() {
        mListenerType = PhysicsEngine.CONTRACT_LISTENER;
    }
}
