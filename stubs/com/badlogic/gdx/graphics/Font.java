// Stand-in for the old libGDX font class, which libGDX no longer has: the game keeps its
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
