/*
 * Places one object in a level with its own Id, the ObjectId it uses, a center point, an angle and
 * a MovePathId string.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class LevelObject
{
    public LevelObject()
    {
        
    }
    
    /*
    <Id></Id>
    <ObjectId></ObjectId>
    <CenterX></CenterX>
    <CenterY></CenterY>
    <Angel></Angel>
    <MovePathId></MovePathId>
    */
    public String Id = "";
    public String ObjectId = "";
    public float CenterX = 0;
    public float CenterY = 0;
    public float Angle = 0;
    public String MovePathId = "";            
}
