/*
 * Defines an object with a size, a shape string, collision and line-point flags, a resource id and
 * physics settings.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.PhysicsObject;

public class GameObject extends GameDefineBase
{
    /*
    <Width></Width>
    <Height></Height>
    <shape></shape>
    <collision></collision>
    <isLinePoint></isLinePoint>
    <ResourceId></ResourceId>
    <Physics />
     */
    public float Width = 0;
    public float Height = 0;
    public String shape = "";
    public boolean collision = false;
    public boolean isLinePoint =false;
    public String ResourceId = "";
    /**
     * Stays null until a PhysicsObject is assigned, so code reading it must check for null first.
     */
    public PhysicsObject Physics = null;
}
