/*
 * Rendering contract covering surface creation, resize to a width and height, a render call and
 * disposal.
 */
package com.bratevia.game.engines.interfaces;

public interface RenderInterface {
    public void surfaceCreated();
    public void surfaceChanged(int w, int h);
    public void render();
    public void dispose();
}
