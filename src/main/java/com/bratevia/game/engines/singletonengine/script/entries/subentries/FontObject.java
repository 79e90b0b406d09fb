/*
 * Maps a font Id to a font file, type, size, style and color; style defaults to Plain, color to
 * white and size to 0.
 */
package com.bratevia.game.engines.singletonengine.script.entries.subentries;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Font;

public class FontObject
{
     public FontObject(){}
     
    
     /*
    <Id></Id>
    <FontFile></FontFile>
    <FontType></FontType>
    <FontSize></FontSize>
    <Style></Style>
    <FontColor></FontColor>
     */
     
     
     public String Id = "";
     public String FontFile = "";
     public String FontType = "";
     public int FontSize = 0;
     public Font.FontStyle Style = Font.FontStyle.Plain;
     public Color FontColor = Color.WHITE;   
}
