/*
 * Pairs a sound Id with an asset path, which SoundEngine opens through the application's asset
 * manager.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class SoundObject
{
    public SoundObject()
    {
        
    }
    
    //<Id></Id>
    //<path></path>
    public String Id = "";
    public String path = "";
}
