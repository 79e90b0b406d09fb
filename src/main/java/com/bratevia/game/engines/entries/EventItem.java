/*
 * Plain mutable snapshot of one object: ids, type, angle, centre and velocity, with empty-string
 * and zero defaults.
 */
package com.bratevia.game.engines.entries;

public class EventItem {
    public String id = "";
    public String beCrashedId = "";
    public String type = "";
    public float angle = 0.0f;
    public float centerX = 0.0f;
    public float centerY = 0.0f;
    public float velocityX = 0.0f;
    public float velocityY = 0.0f;
}
