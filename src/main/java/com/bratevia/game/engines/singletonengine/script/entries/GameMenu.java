/*
 * Defines a menu with a background string and an ordered list of MenuObject items; the fields
 * follow the tags in the block comment.
 */
package com.bratevia.game.engines.singletonengine.script.entries;

import com.bratevia.game.engines.singletonengine.script.entries.subentries.MenuObject;

import java.util.ArrayList;

public class GameMenu extends GameDefineBase
{
    /*
    <BackGround></BackGround>
    <MenuList />
    */
    public String BackGround = "";
    public ArrayList<MenuObject> MenuList; 
    
    public GameMenu()
    {
        super();
        MenuList = new ArrayList<MenuObject>();        
    }
}
