/*
 * Describes one animation entry with a width, height, angle, duration and resource id, all zero or
 * empty until they are set.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class AnimationObject
{
    /*
    <Width></Width>
    <Height></Height>
    <Angle></Angle>
    <Duration></Duration>
    <ResourceId></ResourceId>
    */
    public float Width = 0;
    public float Height = 0;
    public float Angle = 0;
    public float Duration = 0;
    public String ResourceId = "";
    
    public AnimationObject()
    {
        
    }
}
