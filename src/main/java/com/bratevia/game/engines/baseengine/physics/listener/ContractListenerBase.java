package com.bratevia.game.engines.baseengine.physics.listener;

/**
 * Adds nothing to ListenerBase, so mListenerType stays at its default 0.
 */
public abstract class ContractListenerBase extends ListenerBase {
    
}
