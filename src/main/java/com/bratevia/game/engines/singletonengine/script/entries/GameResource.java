/*
 * Groups resource paths, font entries and two SoundObject lists, one for sounds and one for music;
 * every list is created empty.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.FontObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.SoundObject;

import java.util.ArrayList;

public class GameResource extends GameDefineBase
{
    public ArrayList<String> ResourcePathList;
    public ArrayList<FontObject> ResourceFontsList;
    /**
     * Sounds and music use the same SoundObject type; SoundEngine takes separate lists for its
     * SoundPool effects and its MediaPlayer tracks.
     */
    public ArrayList<SoundObject> ResourceSoundList;
    public ArrayList<SoundObject> ResourceMusicList;
    
    public GameResource()
    {
        super();
        ResourcePathList = new ArrayList<String>();
        ResourceFontsList = new ArrayList<FontObject>();
        ResourceSoundList = new ArrayList<SoundObject>();
        ResourceMusicList = new ArrayList<SoundObject>();
        
    }
}
