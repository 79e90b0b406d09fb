/*
 * Lifecycle contract with pause, resume, reset and dispose operations.
 */
package com.bratevia.game.engines.interfaces;

public interface EngineInterface {
    public void Pause();
    public void Resume();
    public void Reset();
    public void Dispose();
}
