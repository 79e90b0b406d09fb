// Stand-in for the old libGDX sprite batch renderer, which libGDX no longer has. The
// game draws on an android Canvas, so this batch draws nothing.
package com.badlogic.gdx.graphics;

public class SpriteBatch
{
	public void draw(Texture texture, float x, float y, float originX, float originY, float width,
			float height, float scale, float rotation, int srcX, int srcY, int srcWidth,
			int srcHeight, Color tint, boolean flipX, boolean flipY)
	{
	}
}
