/*
 * Describes one menu item: id, text, note, resource id and a box given by its center, width and
 * height, all empty or zero by default.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

public class MenuObject
{
    public MenuObject(){}
    
    public String menuid = "";
    public String text = "";
    public String note = "";
    public String resourceid = "";
    public float centerx = 0;
    public float centery = 0;
    public float width = 0;
    public float height = 0;
     
}
