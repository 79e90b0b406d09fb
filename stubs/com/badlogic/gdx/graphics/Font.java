// Stand-in for the old libGDX font class, which no served libGDX has any more: the game keeps its
// fonts as android Paints and only needs the style names and dispose().
package com.badlogic.gdx.graphics;

public class Font
{
	public enum FontStyle
	{
		Plain, Bold, Italic, BoldItalic
	}

	public void dispose()
	{
	}
}
