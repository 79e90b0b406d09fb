/*
 * Renders a DrawEngine into a bitmap with Robolectric's native graphics and reads single pixels to
 * check placement, letterboxing, filters, masks, text, lines and flipped bitmaps. The anonymous
 * base engine hands the engine the shared `items` list on every draw query, so a test changes what
 * is drawn just by editing that list. `screen` rebuilds the singleton for a 480x320 world on a
 * chosen screen size, and `draw` renders one frame. `@Before` registers the test bitmaps, and
 * `@After` disposes every engine so the singletons start fresh in the next test.
 */
package com.bratevia.game.engines.singletonengine.draw.canvas;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.bratevia.game.EngineHost;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.FilterEngineInerface;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.FontObject;
import com.bratevia.game.exception.GameException;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawEngineTest
{
	private GameApplication app;
	private final ArrayList<DrawItem> items = new ArrayList<>();
	/**
	 * Event queries return null and draw queries return the same live list, so items added or
	 * changed after registration show on the next frame.
	 */
	private final BaseEngineInterface engine = new BaseEngineInterface()
	{
		public ArrayList<EventItem> QueryItems(float lx, float ly, float ux, float uy) { return null; }
		public ArrayList<DrawItem> QueryItemsForDraw(float lx, float ly, float ux, float uy) { return items; }
	};
	private DrawEngine de;
	private Bitmap frame;

	@Before
	public void resources() throws Exception
	{
		app = EngineHost.app();
		ResourceEngine.Initialize(app, false);
		ResourceEngine.getInstance().addBitmapResource("white", solid(480, 320, Color.WHITE));
		ResourceEngine.getInstance().addBitmapResource("red", solid(20, 20, Color.RED));
	}

	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	private static Bitmap solid(int w, int h, int color)
	{
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	/**
	 * Disposes the previous engine before Initialize so it can build a new singleton. The world
	 * size stays 480x320 while the screen size and the edge flag vary, and the target bitmap
	 * matches the screen.
	 */
	private DrawEngine screen(int w, int h, boolean edge) throws Exception
	{
		if (de != null)
			de.Dispose();
		DrawEngine.Initialize(app, 480, 320, w, h, edge);
		de = DrawEngine.getInstance();
		de.RegisterBaseEngine(engine);
		frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		return de;
	}

	/**
	 * Each call renders one whole frame, so masks and transitions advance once per call; the frame
	 * counts in the mask test are counts of these calls.
	 */
	private int draw(int x, int y) throws Exception
	{
		de.Draw(new Canvas(frame));
		return frame.getPixel(x, y);
	}

	/**
	 * Returns the added item so a test can change its fields between frames; width and height are
	 * in world units.
	 */
	private DrawItem item(String res, float cx, float cy, float w, float h)
	{
		DrawItem di = new DrawItem();
		di.ResourceId = res;
		di.CenterX = cx;
		di.CenterY = cy;
		di.Width = w;
		di.Height = h;
		items.add(di);
		return di;
	}

	@Test
	public void drawsEnginesThroughFilters() throws Exception
	{
		screen(480, 320, true);
		item("red", 10, 10, 20, 20); // y grows upward: drawn at the bottom left
		// World y grows upward, so a 20x20 item centred at (10,10) covers screen rows 300..319,
		// and screen (10,10) stays the black background.
		assertEquals(Color.RED, draw(10, 310));
		assertEquals(Color.BLACK, draw(10, 10));
		// The filter rewrites the resource id of every listed item each frame, so the same red
		// item now draws white.
		de.RegisterFilterEngine(new FilterEngineInerface()
		{
			public void processDrawItem(DrawItem item) { item.ResourceId = "white"; }
			public void processDrawItemList(ArrayList<DrawItem> list) { list.forEach(this::processDrawItem); }
		});
		assertEquals(Color.WHITE, draw(10, 310));
	}

	@Test
	public void letterboxScalesToTheScreen() throws Exception
	{
		// screen w, h -> scale, offset x, offset y
		for (float[] c : new float[][] { { 960, 640, 2, 0, 0 }, { 800, 480, 1.5f, 40, 0 }, { 480, 480, 1, 0, 80 } })
		{
			// Expected numbers for 800x480: the scale is 1.5, which is the smaller of 800/480 and
			// 480/320. The scaled world is 720 wide, leaving (800−720)/2 = 40 on the left. For
			// 480x480 the scale is 1 and the 320-high world leaves an 80 px band above it.
			screen((int) c[0], (int) c[1], true);
			assertEquals(c[2], de.getScaleX(), 0f);
			assertEquals(c[3], de.getScaleOffsetX(), 0f);
			assertEquals(c[4], de.getScaleOffsetY(), 0f);
		}
		item("red", 10, 10, 20, 20); // 480x480: world (10,10) is screen (10, 480-80-10)
		// Screen row 410 lies below the 320-high world, in the bottom letterbox band, so it stays
		// black.
		assertEquals(Color.RED, draw(10, 390));
		assertEquals(Color.BLACK, draw(10, 410));
	}

	@Test(expected = GameException.class)
	public void aMissingCircleSwitchFailsTheInitialize() throws Exception
	{
		// The test expects Initialize to throw a GameException when the app it is given lacks the
		// circle switch image.
		DrawEngine.Initialize(EngineHost.app("data/other.png", "x"), 480, 320, 480, 320, true);
	}

	@Test
	public void edgesCoverWhatSpillsOutside() throws Exception
	{
		// The item is added before `screen` because the list is shared. It spans world x
		// −240..240. On 800x480 (scale 1.5, offset 40), screen x 20 lies in the left band (world x
		// ≈ −13) and screen x 60 inside the world (≈ 13). With edges on, the band is covered
		// black; with edges off, the spill shows white.
		item("white", 0, 160, 480, 320); // half of it lies left of the world
		screen(800, 480, true);
		assertEquals(Color.BLACK, draw(20, 240));
		assertEquals(Color.WHITE, draw(60, 240));
		screen(800, 480, false);
		assertEquals(Color.WHITE, draw(20, 240));
	}

	@Test
	public void masksAndCircleSwitchRunTheirCourse() throws Exception
	{
		screen(480, 320, true);
		// The white mask lasts 32 frames: it is still on after 31 draws, with alpha 240 over black
		// giving red 240, and the 32nd draw ends it.
		de.useWhiteMask();
		for (int i = 0; i < 31; i++)
			draw(0, 0);
		assertTrue(de.isWhiteMasking());
		assertEquals(240, Color.red(frame.getPixel(0, 0))); // alpha 240 of white over black
		draw(0, 0);
		assertFalse(de.isWhiteMasking());

		item("white", 240, 160, 480, 320);
		// A black mask over a full-screen white item. The loop is capped at 100 draws so the test
		// cannot hang; the pixel is fully black by the 16th frame and the mask ends after 23.
		de.useBlackMask();
		int frames = 0;
		while (de.isBlackMasking() && frames < 100)
		{
			int pixel = draw(240, 160);
			if (++frames == 16)
				assertEquals(Color.BLACK, pixel); // fully black from the 16th frame
		}
		assertEquals(23, frames);

		// `frames` counts this first draw plus one per loop pass, so 33 is the total number of
		// draws the circle switch takes; the first shows black outside the circle and the item at
		// the centre.
		de.useCircleSwitch();
		assertEquals(Color.BLACK, draw(0, 0)); // outside the circle
		assertEquals(Color.WHITE, frame.getPixel(240, 160));
		for (frames = 1; de.isCircleSwitch() && frames < 100; frames++)
			draw(0, 0);
		assertEquals(33, frames);
	}

	@Test
	public void textIsScaledInItsColourAtScreenYDown() throws Exception
	{
		// With a 20-point font on a 960x640 screen (scale 2), glyphs are drawn 40 px high. Text y
		// is not flipped: world (10,40) maps to a baseline at screen (20,80). The shared paint
		// keeps size 20, so the scaling happens only when drawing.
		FontObject font = new FontObject();
		font.Id = "font";
		font.FontSize = 20;
		ResourceEngine.getInstance().LoadFontResource(new ArrayList<>(List.of(font)));
		screen(960, 640, true);
		DrawItem text = item("font", 10, 40, 0, 0);
		text.Text = "HH";
		text.colorInt = Color.RED;
		draw(0, 0);
		int red = 0;
		for (int x = 20; x < 100; x++)
			for (int y = 40; y < 80; y++)
				red += frame.getPixel(x, y) == Color.RED ? 1 : 0;
		assertTrue(red > 50); // 40 px glyphs above the baseline at (20, 80)
		assertEquals(20f, ResourceEngine.getInstance().getFontPaintResource("font").getTextSize(), 0f);
	}

	@Test
	public void linePointsJoinWithinAFrame() throws Exception
	{
		screen(480, 320, true);
		// Two line points listed in the same frame are joined; the midpoint (60,10) lands on
		// screen row 310 after the y flip.
		item(null, 10, 10, 0, 0).IsLinePoint = true;
		item(null, 110, 10, 0, 0).IsLinePoint = true;
		assertTrue(Color.red(draw(60, 310)) > 128); // y flipped like bitmaps
		items.remove(0);
		items.get(0).CenterY = 100; // a lone point draws nothing
		assertEquals(Color.BLACK, draw(110, 260));
	}

	@Test
	public void flippedBitmapsAreDrawnAndCached() throws Exception
	{
		// Bitmap rows grow downward, so rows 10..19 (green) are the bottom half; above them the
		// left half is red and the right half blue.
		Bitmap q = solid(20, 20, 0); // left half red, right half blue, bottom rows green
		for (int x = 0; x < 20; x++)
			for (int y = 0; y < 20; y++)
				q.setPixel(x, y, y >= 10 ? Color.GREEN : x >= 10 ? Color.BLUE : Color.RED);
		ResourceEngine.getInstance().addBitmapResource("q", q);
		screen(480, 320, true);
		DrawItem di = item("q", 10, 10, 20, 20); // covers screen x 0..19, y 300..319
		assertEquals(Color.RED, draw(5, 305));
		di.FlipX = true;
		// FlipX mirrors left and right, so the left column now shows blue. The mirrored copy is
		// stored under "q_flipx", and the next frame reuses that same object.
		assertEquals(Color.BLUE, draw(5, 305));
		assertEquals(Color.GREEN, draw(5, 315));
		Bitmap cached = ResourceEngine.getInstance().getBitmapResource("q_flipx");
		draw(0, 0);
		assertSame(cached, ResourceEngine.getInstance().getBitmapResource("q_flipx"));
		di.FilpY = true; // both flags: only the vertical flip
		// With both flags set, only the vertical flip applies: green moves to the top across the
		// full width and red stays on the left below it.
		assertEquals(Color.GREEN, draw(5, 305));
		assertEquals(Color.GREEN, draw(15, 305));
		assertEquals(Color.RED, draw(5, 315));
	}
}
