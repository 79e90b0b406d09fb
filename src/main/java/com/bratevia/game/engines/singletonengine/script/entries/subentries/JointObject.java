/*
 * Links two objects by their ids through a Box2D joint type, plus a collide-connected flag and an
 * endableLimit flag; type starts as Unknown.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

import com.badlogic.gdx.physics.box2d.JointDef;

public class JointObject
{
    public JointObject() {}
     /*
    <Id></Id>
    <type></type>
    <CollideConnected></CollideConnected>
    <Object1Id></Object1Id>
    <Object2Id></Object2Id>
    <endableLimit></endableLimit>
    */
    
    
    public String Id = "";
    public JointDef.JointType type = JointDef.JointType.Unknown;
    public boolean CollideConnected = false;
    public String Object1Id = "";
    public String Object2Id = "";
    public boolean endableLimit = false;
    
}
