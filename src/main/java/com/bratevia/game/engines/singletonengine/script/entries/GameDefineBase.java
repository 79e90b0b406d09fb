/*
 * Supplies the Id and Type strings, both empty by default, to the definition classes that extend
 * it.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

public abstract class GameDefineBase
{
    public GameDefineBase()
    {
        
        
    }
    
    public String Id = "";
    public String Type = "";
}
