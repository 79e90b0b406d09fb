/*
 * Describes one path step as a time value paired with x and y velocities, all zero by default.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class PathObject
{
    public PathObject(){}
 
    /*
    <time></time>
    <velocityx></velocityx>
    <velocityy></velocityy>
    */
    public float time = 0;
    public float velocityx = 0;
    public float velocityy = 0;
}
