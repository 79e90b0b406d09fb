/*
 * Loads the shipped "resources" script's bitmap paths and fonts into a fresh ResourceEngine before
 * each test. The tests then check that bitmaps are decoded lazily by id and cached, that font
 * paints are shared, and that removing or reloading works by path segment or by id. `@After`
 * disposes the engines so each test starts from a new singleton.
 */
package com.bratevia.game.engines.singletonengine.resource;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.bratevia.game.EngineHost;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameResource;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceEngineTest
{
	private ResourceEngine re;

	@Before
	public void load() throws Exception
	{
		GameApplication app = EngineHost.app();
		GameResource gr = EngineHost.scripts(app).getGameResourceMap().get("resources");
		ResourceEngine.Initialize(app, false);
		re = ResourceEngine.getInstance();
		// Both loaders return true on success; bitmaps are fetched later by id.
		assertTrue(re.LoadBitMapResource(gr.ResourcePathList));
		assertTrue(re.LoadFontResource(gr.ResourceFontsList));
	}

	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	@Test
	public void bitmapsByIdAndFontPaints()
	{
		Bitmap hit = re.getBitmapResource("hy_hit1");
		assertEquals(80, hit.getWidth());
		assertSame(hit, re.getBitmapResource("hy_hit1")); // decoded once, then cached
		assertEquals(480, re.getBitmapResource("level_bg2").getWidth());
		assertNull(re.getBitmapResource("loading0")); // loading images are never resources

		Paint p = re.getFontPaintResource("game_time_font");
		assertEquals(16f, p.getTextSize(), 0f);
		assertSame(p, re.getFontPaintResource("game_time_font"));
	}

	@Test
	public void removeRecyclesAndKeepsThePath()
	{
		Bitmap hit = re.getBitmapResource("hy_hit1");
		Bitmap bg = re.getBitmapResource("level_bg1");
		// Removing by "anim" recycles only bitmaps whose path holds that segment. The id-to-path
		// entry stays, so the next get decodes a fresh, unrecycled copy.
		re.remove("anim");
		assertTrue(hit.isRecycled());
		assertFalse(bg.isRecycled());
		Bitmap again = re.getBitmapResource("hy_hit1");
		assertNotSame(hit, again);
		assertFalse(again.isRecycled());

		// Removing by id recycles that one bitmap.
		re.removeBitmapResource("level_bg1");
		assertTrue(bg.isRecycled());
		Bitmap flip = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		re.addBitmapResource("hy_hit1_flipx", flip); // how DrawEngine caches a flipped copy
		assertSame(flip, re.getBitmapResource("hy_hit1_flipx"));
		// removeAll recycles every cached bitmap, including one added directly under a derived id.
		re.removeAll();
		assertTrue(again.isRecycled());
		assertTrue(flip.isRecycled());
	}

	@Test
	public void loadBitmapDecodesOnlyMatchingPaths()
	{
		Bitmap hit = re.getBitmapResource("hy_hit1");
		Bitmap bg = re.getBitmapResource("level_bg1");
		// Reloading "data/anim" replaces only bitmaps under that path: hy_hit1 becomes a new
		// object while level_bg1 stays the same instance.
		re.loadBitmap("data/anim");
		assertNotSame(hit, re.getBitmapResource("hy_hit1"));
		assertSame(bg, re.getBitmapResource("level_bg1"));
	}
}
