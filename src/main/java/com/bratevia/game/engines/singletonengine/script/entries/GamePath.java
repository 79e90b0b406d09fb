/*
 * Defines a move path as a Loop integer plus an ordered list of PathObject steps, each with a time
 * and x and y velocities.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.PathObject;

import java.util.ArrayList;

public class GamePath extends GameDefineBase
{
    /*
    <Loop></Loop>
    <PathList />
    */
    public int Loop = 0;
    public ArrayList<PathObject> PathList;
    
    public GamePath()
    {
        super();
        PathList = new ArrayList<PathObject>();        
    }
}
