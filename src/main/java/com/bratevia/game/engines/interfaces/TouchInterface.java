/*
 * Contract for touch down, drag and up events, each carrying an integer position and pointer index
 * and returning a boolean.
 */
package com.bratevia.game.engines.interfaces;

public interface TouchInterface {
    public boolean touchDown (int x, int y, int pointer);
    public boolean touchDragged (int x, int y, int pointer);
    public boolean touchUp (int x, int y, int pointer);
}
