/*
 * Contract that receives three-axis sensor readings and integer accuracy changes.
 */
package com.bratevia.game.engines.interfaces;

public interface SensorInterface {
    public void sensorChanged(float x, float y, float z);
    public void accuracyChanged(int accuracy);
}
