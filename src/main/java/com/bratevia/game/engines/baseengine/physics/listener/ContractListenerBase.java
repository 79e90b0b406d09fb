package com.bratevia.game.engines.baseengine.physics.listener;

/**
 * Tags itself type 1.
 */
public abstract class ContractListenerBase extends ListenerBase {
    public ContractListenerBase() {
        mListenerType = 1;
    }
}
