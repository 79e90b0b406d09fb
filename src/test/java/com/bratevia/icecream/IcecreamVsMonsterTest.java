/*
 * Drives the whole game under Robolectric at a 480x320 landscape screen, one launch per test, and
 * checks what a player would see or cause. Each test starts a GameHost, moves between scenes by
 * tapping screen positions, and checks the outcome in one of three ways: comparing a pixel of the
 * last frame with a pixel of one of the game's own asset images, checking which scene class is
 * current, or reading private engine fields through reflection. toRound builds on toMenu, so most
 * tests share one path: launch, wait for the menu, touch until the buttons show, then optionally
 * pick a level and wait for play. The host field is the one piece of state shared between the
 * helpers and the @After teardown.
 */
package com.bratevia.icecream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.exception.GameException;
import com.bratevia.game.surface.GameSurface;
import com.bratevia.icecream.gamescenes.GamingScenes;
import com.bratevia.icecream.gamescenes.scenes.GameLoop;
import com.bratevia.icecream.gamescenes.scenes.GameMenu;
import com.bratevia.icecream.gamescenes.scenes.GameSelect;
import com.bratevia.icecream.gamelogic.IcecreamGameLogicEngine;
import com.bratevia.icecream.icamera.ICamera;
import com.google.ads.AdView;
import com.scoreloop.android.coreui.HighscoresActivity;
import com.scoreloop.android.coreui.ScoreloopManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/** The game's features, played through the launched activity with touches where a user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = ShadowPixelSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IcecreamVsMonsterTest
{
	/**
	 * The running game of the current test; it stays null until a test launches one, and a test
	 * may replace it or set it to null after destroying it itself.
	 */
	private GameHost host;
	/**
	 * Decoded asset images keyed by asset path, so the repeated polling in waitShows decodes each
	 * image only once; JUnit makes a new test instance for every test, so the cache never outlives
	 * a test.
	 */
	private final java.util.Map<String, Bitmap> assets = new java.util.HashMap<>();

	@After
	public void destroy()
	{
		// A test that fails before launching, or that already destroyed its host and set it to
		// null, leaves nothing to tear down.
		if (host != null)
			host.destroy();
	}

	/** Whether the last frame shows the asset's pixel (ax, ay) at screen pixel (x, y). */
	private boolean shows(String asset, int ax, int ay, int x, int y)
	{
		// computeIfAbsent decodes the asset on first use; the lambda cannot throw a checked
		// exception, so an unreadable asset surfaces as IllegalStateException.
		Bitmap image = assets.computeIfAbsent(asset, path -> {
			try (InputStream in = host.app.getAssets().open(path))
			{
				return BitmapFactory.decodeStream(in);
			}
			catch (java.io.IOException e)
			{
				throw new IllegalStateException(e);
			}
		});
		// The whole ARGB value must match, so a difference in alpha alone counts as not shown.
		return host.holder.getPixel(x, y) == image.getPixel(ax, ay);
	}

	/** A view of the game's content: the surface, then the banner. */
	private View content(int index)
	{
		// Index 0 is the game surface and index 1 the ad banner, as
		// launchMakesTheSurfaceTheContentAndAddsTheBanner asserts.
		return ((ViewGroup) host.app.findViewById(android.R.id.content)).getChildAt(index);
	}

	private boolean waitShows(String asset, int ax, int ay, int x, int y) throws InterruptedException
	{
		// Gives a pixel up to 10 seconds to appear; the result is returned rather than asserted,
		// so callers decide whether a miss fails.
		return host.waitFor(() -> shows(asset, ax, ay, x, y), 10000);
	}

	/**
	 * Seeds one of the game's private save files before launch; mode 0 replaces any earlier
	 * content instead of appending, and the text is encoded with the platform charset.
	 */
	private static void write(String file, String data) throws java.io.IOException
	{
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, 0))
		{
			out.write(data.getBytes());
		}
	}

	/** Launches the game and touches through the title until the four buttons have arrived. */
	private void toMenu() throws InterruptedException
	{
		host = new GameHost();
		// Loading the game can take a while, so this waits up to 30 seconds for the menu scene.
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 30000));
		// One tap is not relied on: up to 30 taps at the screen centre, each followed by up to one
		// second of waiting, stop as soon as the help button's pixel appears.
		for (int i = 0; i < 30 && !shows("data/menu/title_help.png", 186, 33, 404, 263); i++)
		{
			host.tap(240, 160);
			host.waitFor(() -> shows("data/menu/title_help.png", 186, 33, 404, 263), 1000);
		}
		// Fails here if all 30 taps passed without the buttons ever showing.
		assertTrue(shows("data/menu/title_help.png", 186, 33, 404, 263));
	}

	private GameLoop toRound(int tileX, int tileY) throws InterruptedException
	{
		toMenu();
		// A tap at this position leads from the menu to GameSelect; the tile position picks the
		// level.
		host.tap(341, 89);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameSelect, 10000));
		host.tap(tileX, tileY);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameLoop, 10000));
		// Play starts once the start banner has gone.
		Object engine = field(host.scene(), "mLogicEngine");
		// Unboxing the field's value fails if it is null; the wait allows 15 seconds.
		assertTrue(host.waitFor(() -> (Boolean) field(engine, "mStartFlag"), 15000));
		return (GameLoop) host.scene();
	}

	private static java.lang.reflect.Field declared(Object owner, String name)
	{
		try
		{
			// getDeclaredField looks only at the runtime class itself, so a field inherited from a
			// superclass is not found and the lookup fails with IllegalStateException.
			java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
			// Every field read this way is private, so access checks are turned off first.
			f.setAccessible(true);
			return f;
		}
		catch (NoSuchFieldException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Object field(Object owner, String name)
	{
		try
		{
			// Primitive fields come back boxed, which is why callers cast to Boolean or compare
			// with boxed ints.
			return declared(owner, name).get(owner);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static void set(Object owner, String name, Object value) throws IllegalAccessException
	{
		// Field.set unwraps the boxed value, so 0L fits a long field and 89.9f a float field.
		declared(owner, name).set(owner, value);
	}

	private static java.util.List<Object> rows(Activity scores)
	{
		// HighscoresActivity sets a ListView as its whole content, so it is the content's first
		// child.
		ListView list = (ListView) ((ViewGroup) scores.findViewById(android.R.id.content)).getChildAt(0);
		java.util.List<Object> rows = new java.util.ArrayList<>();
		// Items are the formatted rows, such as "Mode 2   300".
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add(list.getAdapter().getItem(i));
		return rows;
	}

	private static boolean muted()
	{
		try
		{
			// getInstance throws the checked GameException, for example once the engines are
			// disposed; it is rethrown unchecked so the helper works inside waitFor lambdas.
			return SoundEngine.getInstance().isMute();
		}
		catch (GameException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static boolean playing(GameHost host)
	{
		// Counts as playing if any of the host's media players is playing.
		return host.players.stream().anyMatch(p -> p.isPlaying());
	}

	@Test
	public void launchMakesTheSurfaceTheContentAndAddsTheBanner()
	{
		host = new GameHost();
		assertTrue(content(0) instanceof GameSurface);
		assertTrue(content(1) instanceof AdView);
	}

	@Test
	public void introLoadsTheGameAndWritesDefaultSettings() throws Exception
	{
		host = new GameHost();
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 30000));
		ScriptsEngine scripts = ScriptsEngine.getInstance();
		// Four level scripts are expected after the intro.
		assertEquals(4, scripts.getGameLevelMap().size());
		assertNotNull(scripts.getGameMenuMap().get("menu_main"));
		assertNotNull(scripts.getGameAnimationMap().get("anim_hy_m_out"));
		assertNotNull(ResourceEngine.getInstance().getBitmapResource("hy_m_stand"));
		assertNotNull(ResourceEngine.getInstance().getFontPaintResource("game_touch_font"));
		// The read length of 7 matches the written default "0,0,0,0" exactly, one digit for each
		// of four levels plus three commas.
		assertEquals("0,0,0,0", GamingScenes.ReadSettings(host.app, "rank.dat", 7));
		// Level 1 is the only one unlocked on a fresh install.
		assertEquals("1", GamingScenes.ReadSettings(host.app, "scenes.dat", 1));
	}

	@Test
	public void touchToStartBringsTheFourButtonsAndMusic() throws Exception
	{
		toMenu();
		assertTrue(shows("data/menu/title_startgame.png", 223, 33, 449, 89));
		assertTrue(shows("data/menu/title_option.png", 186, 33, 465, 147));
		assertTrue(shows("data/menu/title_highscore.png", 183, 33, 470, 208));
		// Music starts with the menu buttons.
		assertTrue(playing(host));
	}

	@Test
	public void helpTurnsThreePagesAndReturnsToTheMenu() throws Exception
	{
		toMenu();
		// This position is the help button, next to the pixel toMenu checks.
		host.tap(314, 263);
		for (int page = 1; page <= 3; page++)
		{
			// Each page is checked by its own image's top-left corner pixel, and a tap at the
			// centre turns the page.
			assertTrue(waitShows("data/menu/teach" + page + ".png", 20, 20, 20, 20));
			host.tap(240, 160);
		}
		assertTrue(waitShows("data/menu/title_help.png", 186, 33, 404, 263));
	}

	@Test
	public void settingsDefaultAndCloseTurnJoinOff() throws Exception
	{
		toMenu();
		GameMenu menu = (GameMenu) host.scene();
		// The option button opens the settings overlay.
		host.tap(375, 147);
		assertTrue(waitShows("data/menu/menu_setting_default.png", 146, 20, 240, 63));
		// This choice turns joining on and starts another activity; that activity is finished at
		// once so the game comes back to the front.
		host.tap(240, 194);
		assertTrue(menu.isJoin());
		host.startNextActivity().finish();
		host.tap(375, 147);
		// With join on, the overlay opens in its camera variant instead of the default.
		assertTrue(waitShows("data/menu/menu_setting_camera.png", 146, 20, 240, 63));
		// This choice turns join off and closes the overlay.
		host.tap(349, 82);
		assertFalse(menu.isJoin());
		assertTrue(waitShows("data/menu/title_option.png", 186, 33, 465, 147));
		host.tap(375, 147);
		assertTrue(waitShows("data/menu/menu_setting_default.png", 146, 20, 240, 63));
		// This choice closes the default overlay and leaves join off.
		host.tap(240, 127);
		assertFalse(menu.isJoin());
		assertTrue(waitShows("data/menu/title_option.png", 186, 33, 465, 147));
	}

	/** Opens the camera from the settings overlay and takes a picture with its button. */
	private File takePicture() throws InterruptedException
	{
		host.tap(375, 147);
		// A short pause lets the overlay open before the second tap.
		host.waitMs(300);
		host.tap(240, 194);
		Activity camera = host.startNextActivity();
		assertTrue(camera instanceof ICamera);
		camera.findViewById(R.id.myButton3).performClick();
		// Taking the picture finishes the camera activity, which hands control back to the game.
		assertTrue(camera.isFinishing());
		// The picture is expected under this fixed name in external storage.
		return new File(Environment.getExternalStorageDirectory(), "camera_ihit_snap.jpg");
	}

	@Test
	public void cameraSnapshotBuildsTheManAnimationsWhenJoining() throws Exception
	{
		toMenu();
		GameMenu menu = (GameMenu) host.scene();
		File snap = takePicture();
		assertTrue(snap.exists());
		// The camera stand-in hands over an empty picture; a real one holds a photo.
		try (FileOutputStream out = new FileOutputStream(snap))
		{
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Entering level select is the point where a joined picture is used.
		host.tap(341, 89);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameSelect, 10000));
		assertTrue(menu.isJoin());
		// The hit animation is rebuilt with 7 frames from the picture, and a matching hole bitmap
		// is registered.
		assertEquals(7, ScriptsEngine.getInstance().getGameAnimationMap().get("anim_man_hit").AnimationList.size());
		assertNotNull(ResourceEngine.getInstance().getBitmapResource("hole_stand_man"));
	}

	@Test
	public void aSnapshotThatCannotBeReadTurnsJoinOff() throws Exception
	{
		toMenu();
		GameMenu menu = (GameMenu) host.scene();
		// An empty file can't be decoded as a picture.
		assertEquals(0, takePicture().length());
		host.tap(341, 89);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameSelect, 10000));
		// Join is turned off when the picture cannot be read, and no man animations are built.
		assertFalse(menu.isJoin());
		assertNull(ScriptsEngine.getInstance().getGameAnimationMap().get("anim_man_out"));
	}

	@Test
	public void highScoresListTheSubmittedScoresHighestFirst() throws Exception
	{
		toMenu();
		// submitScore indexes the per-mode score lists, so this relies on those lists existing
		// once the menu is up.
		ScoreloopManager.submitScore(120, 1, ScoreloopManager.getSubmitObserver());
		ScoreloopManager.submitScore(300, 1, ScoreloopManager.getSubmitObserver());
		// The high score button starts HighscoresActivity.
		host.tap(383, 208);
		Activity scores = host.startNextActivity();
		assertTrue(scores instanceof HighscoresActivity);
		java.util.List<Object> rows = rows(scores);
		// Rows number modes from one, so mode index 1 shows as "Mode 2"; the first check rules out
		// indexOf returning -1, which the ordering check alone would accept.
		assertTrue(rows.indexOf("Mode 2   300") >= 0);
		assertTrue(rows.indexOf("Mode 2   300") < rows.indexOf("Mode 2   120"));
	}

	@Test
	public void levelSelectShowsUnlockedRankedAndLockedTilesAndStartsALevel() throws Exception
	{
		// Both files are written before launch so the game reads them on start: levels 1 and 2
		// unlocked, level 1 ranked 3.
		write("scenes.dat", "2");
		write("rank.dat", "3,0,0,0");
		toMenu();
		host.tap(341, 89);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameSelect, 10000));
		assertTrue(waitShows("data/select/scenesselect2.png", 10, 74, 251, 90));
		// Level 1 shows its rank 3 badge and level 3 its lock.
		assertTrue(shows("data/select/sele_rank3.png", 3, 15, 167, 137));
		assertTrue(shows("data/select/sceneslock3.png", 10, 74, 31, 230));
		// Tapping the locked tile must leave the scene unchanged after half a second.
		host.tap(130, 230);
		host.waitMs(500);
		assertTrue(host.scene() instanceof GameSelect);
		host.tap(350, 90);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameLoop, 10000));
		// The unlocked second tile starts level 2.
		assertEquals(2, field(field(host.scene(), "mLogicEngine"), "mLevel"));
	}

	@Test
	public void theMenuAreaOfLevelSelectReturnsToTheMainMenu() throws Exception
	{
		toMenu();
		host.tap(341, 89);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameSelect, 10000));
		// This corner of level select returns to the main menu.
		host.tap(425, 287);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 10000));
	}

	@Test
	public void aTapOnAStandingMonsterScoresAndTheIcecreamFollowsTheFinger() throws Exception
	{
		GameLoop round = toRound(130, 90);
		// Screen centres of the nine holes in a 3x3 grid.
		int[][] holes = {{110, 95}, {240, 95}, {370, 95}, {110, 170}, {240, 170}, {370, 170}, {110, 245}, {240, 245}, {370, 245}};
		// Monsters stand up at random, so taps cycle through the holes, up to 300, until one of
		// them scores.
		for (int i = 0; i < 300 && round.getSorces() == 0; i++)
			host.tap(holes[i % 9][0], holes[i % 9][1]);
		assertTrue(round.getSorces() > 0);
		host.touch(MotionEvent.ACTION_MOVE, 200, 200);
		// After a move the icecream image is drawn near the finger.
		assertTrue(waitShows("data/game/icecream.png", 25, 35, 230, 200));
	}

	@Test
	public void hitsWithinASecondChainAndAMissBanksTheChain() throws Exception
	{
		GameLoop round = toRound(130, 90);
		// The test steps the round itself while the render thread waits.
		GameSurface surface = (GameSurface) content(0);
		// Pausing the render thread and waiting until it blocks lets each round.step() advance
		// exactly one frame, so the results depend only on the taps below.
		surface.pauseRun();
		assertTrue(host.waitFor(() -> surface.getGameThread().getState() == Thread.State.WAITING, 5000));
		Object engine = field(round, "mLogicEngine");
		Object[] holes = (Object[]) field(engine, "mHS");
		set(engine, "mHittenTime", 0L);
		for (int i = 0; i < 2; i++)
		{
			set(holes[i], "IS_EMPTY", false);
			set(holes[i], "IS_STAND", true);
		}
		host.touch(MotionEvent.ACTION_DOWN, 110, 95);
		round.step();
		// A touch counts on the next step.
		assertEquals(1, round.getSorces());
		assertTrue((Boolean) field(holes[0], "IS_HITING"));
		host.touch(MotionEvent.ACTION_DOWN, 240, 95);
		round.step();
		// A second hit soon after the first raises both the chain and the best chain to 2.
		assertEquals(2, field(engine, "mChain"));
		assertEquals(2, field(engine, "mHighchain"));
		// This point is outside every hole, so it is a miss.
		host.touch(MotionEvent.ACTION_DOWN, 240, 300);
		round.step();
		assertEquals(1, field(engine, "mChain"));
		// The miss ends the chain of 2, leaving mChain at 1 and banking 4 into mChainScore.
		assertEquals(4, field(engine, "mChainScore"));
		// Steps up to 100 frames for the hit monster to finish and leave its hole empty.
		for (int i = 0; i < 100 && !(Boolean) field(holes[0], "IS_EMPTY"); i++)
			round.step();
		assertTrue((Boolean) field(holes[0], "IS_EMPTY"));

		// A replay starts without the old chain, so its first miss banks nothing.
		set(engine, "mChain", 3);
		((IcecreamGameLogicEngine) engine).reStart();
		// Steps frames until the restarted round has started play again, up to 500.
		for (int i = 0; i < 500 && !(Boolean) field(engine, "mStartFlag"); i++)
			round.step();
		host.touch(MotionEvent.ACTION_DOWN, 240, 300);
		round.step();
		// The forced chain of 3 is cleared by reStart, so the miss adds nothing.
		assertEquals(0, field(engine, "mChainScore"));
	}

	@Test
	public void pausePanelTogglesSoundRestartsAndGoesToTheMenu() throws Exception
	{
		GameLoop round = toRound(130, 90);
		Object engine = field(round, "mLogicEngine");
		// This corner opens the pause panel; its unmute image shows once it is up.
		host.tap(452, 292);
		assertTrue(waitShows("data/game/pause_umute.png", 30, 100, 107, 131));
		host.tap(240, 193);
		// The game mutes and then stops the music, on its own thread.
		assertTrue(host.waitFor(() -> muted() && !playing(host), 5000));
		host.tap(240, 154);
		// Restart closes the pause, resets the start flag and then sets it again once the new
		// round begins.
		assertTrue(host.waitFor(() -> !(Boolean) field(engine, "mIsPause"), 5000));
		assertFalse((Boolean) field(engine, "mStartFlag"));
		assertTrue(host.waitFor(() -> (Boolean) field(engine, "mStartFlag"), 15000));
		host.tap(452, 292);
		host.waitMs(500);
		// With the panel open again, this choice returns to the menu.
		host.tap(240, 234);
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 10000));
	}

	@Test
	public void timeUpWithTooFewHitsShowsFailureAndReplayRestarts() throws Exception
	{
		GameLoop round = toRound(130, 90);
		// No taps are made, so the round runs out of time with too few hits; up to three minutes
		// are allowed.
		assertTrue(host.waitFor(() -> shows("data/game/failure_menubg.png", 10, 10, 97, 57), 180000));
		assertTrue(waitShows("data/game/menu_replay.png", 4, 24, 280, 230));
		// Replay clears the time-up flag.
		host.tap(312, 230);
		assertTrue(host.waitFor(() -> !(Boolean) field(field(round, "mLogicEngine"), "mIsTimeUp"), 5000));
	}

	@Test
	public void winningTheThirdSubLevelRanksTheLevelUnlocksTheNextAndSubmits() throws Exception
	{
		GameLoop round = toRound(130, 90);
		Object engine = field(round, "mLogicEngine");
		set(engine, "mSubLevel", 3);
		set(engine, "mSubLevelRank", new int[] {3, 3, 0});
		set(engine, "mTotalScore", 250);
		set(engine, "mGameTimer", 89.9f);
		assertTrue(host.waitFor(() -> shows("data/game/success_menubg.png", 10, 10, 97, 57), 10000));
		assertTrue(waitShows("data/game/rank1.png", 3, 17, 256, 86));
		// The level's rank becomes 2 in the first slot, and level 2 is unlocked.
		assertEquals("2,0,0,0", GamingScenes.ReadSettings(host.app, "rank.dat", 7));
		assertEquals("2", GamingScenes.ReadSettings(host.app, "scenes.dat", 1));
		host.tap(312, 230);
		// The score is submitted in mode index 0, which the list shows as "Mode 1".
		assertTrue(rows(Robolectric.buildActivity(HighscoresActivity.class).setup().get()).contains("Mode 1   250"));
	}

	@Test
	public void adMessagesShowAndHideTheBanner() throws Exception
	{
		host = new GameHost();
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 30000));
		View banner = content(1);
		// The banner starts hidden.
		assertEquals(View.GONE, banner.getVisibility());
		host.app.myHandler.sendEmptyMessage(IcecreamVsMonster.SHOWAD);
		// sendEmptyMessage only queues the message, so the main looper is idled to handle it
		// before checking visibility.
		shadowOf(host.app.getMainLooper()).idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.app.myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
		shadowOf(host.app.getMainLooper()).idle();
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void surfaceLifeCyclePausesResumesAndDisposesTheGame() throws Exception
	{
		toMenu();
		GameSurface surface = (GameSurface) content(0);
		// Destroying the surface drops the game thread and stops the music.
		surface.surfaceDestroyed(host.holder);
		assertNull(surface.getGameThread());
		assertFalse(playing(host));
		// Creating it again starts a new thread, and the music comes back within 5 seconds.
		surface.surfaceCreated(host.holder);
		assertTrue(surface.getGameThread().isAlive());
		assertTrue(host.waitFor(() -> playing(host), 5000));

		host.destroy();
		// Set to null so the @After teardown does not destroy the same host twice.
		host = null;
		try
		{
			DrawEngine.getInstance();
			// The AssertionError is not a GameException, so it escapes the catch below and fails
			// the test if getInstance still succeeds.
			throw new AssertionError("the engines outlive the activity");
		}
		catch (GameException expected)
		{
		}
		// A second launch in the same process loads again.
		host = new GameHost();
		assertTrue(host.waitFor(() -> host.scene() instanceof GameMenu, 30000));
	}
}
