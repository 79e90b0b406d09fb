/*
 * Holds an animation definition: the Id and Type from GameDefineBase, an integer loop value and an
 * ordered AnimationObject list that starts empty.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.AnimationObject;

import java.util.ArrayList;

public class GameAnimation extends GameDefineBase
{
    public int loop =0;
    public ArrayList<AnimationObject> AnimationList;
    
    public GameAnimation()
    {
        super();
        AnimationList = new ArrayList<AnimationObject>();        
    }
}
