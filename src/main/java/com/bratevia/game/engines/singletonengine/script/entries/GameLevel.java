/*
 * Describes a level with a start point, a background resource id, an object path string, and the
 * placed LevelObject and JointObject entries.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.JointObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;

import java.util.ArrayList;

public class GameLevel extends GameDefineBase
{
    public float StartPointX = 0;
    public float StartPointY = 0;
    public String BackgroudResourceId = "";
    public String ObjectPath = "";
    /**
     * Both lists are created empty in the constructor, so entries can be added without a null
     * check.
     */
    public ArrayList<LevelObject> ObjectsList;
    public ArrayList<JointObject> JointtList;
    
    public GameLevel()
    {
        super();
        ObjectsList = new ArrayList<LevelObject>();
        JointtList = new ArrayList<JointObject>();
    }
}
