/*
 * Tests SoundEngine against a SoundPool shadow that hands out sound ids 1, 2, … and records plays
 * and unloads, and against MediaPlayer shadows that report 2000 ms of media and fail any call made
 * in a wrong state. `@Before` resets the shadow's static counters, then loads the shipped sounds
 * and music. The tests cover playing by id, mute, pause and resume, and reset. Because the id
 * counter is shared by every pool instance, reloaded sounds get new, higher ids.
 */
package com.bratevia.game.engines.singletonengine.sound;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.media.SoundPool;

import com.bratevia.game.EngineHost;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.script.entries.GameResource;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundEngineTest.CountingSoundPool.class)
public class SoundEngineTest
{
	/** Loads sounds as ids 1, 2, ... and records the ids played and unloaded; a released pool plays nothing. */
	@Implements(SoundPool.class)
	public static class CountingSoundPool extends ShadowSoundPool
	{
		/**
		 * Static so that ids keep counting across pool instances; `released` is per instance.
		 */
		static int loaded;
		static final List<Integer> played = new ArrayList<>();
		static final Set<Integer> unloaded = new TreeSet<>();
		boolean released;

		@Implementation
		protected int load(AssetFileDescriptor afd, int priority)
		{
			return ++loaded;
		}

		@Implementation
		protected int play(int soundID, float left, float right, int priority, int loop, float rate)
		{
			if (!released)
				played.add(soundID);
			// The stream id is kept apart from the sound id.
			return 100 + soundID;
		}

		@Implementation
		protected boolean unload(int soundID)
		{
			return unloaded.add(soundID);
		}

		@Implementation
		protected void release()
		{
			released = true;
		}
	}

	private final List<MediaPlayer> players = new ArrayList<>();
	private SoundEngine se;
	private GameResource gr;

	@Before
	public void load() throws Exception
	{
		// The static state would otherwise carry over from earlier tests.
		CountingSoundPool.loaded = 0;
		CountingSoundPool.played.clear();
		CountingSoundPool.unloaded.clear();
		// Each player is recorded in creation order, so `players.get(n)` is the n-th player the
		// engine made.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
			players.add(mp);
			// As on a device, a call in a state that doesn't allow it fails.
			shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		});
		GameApplication app = EngineHost.app();
		gr = EngineHost.scripts(app).getGameResourceMap().get("resources");
		SoundEngine.Initialize(app, false);
		se = SoundEngine.getInstance();
		se.LoadSoundResource(gr.ResourceSoundList);
		se.LoadMusicResource(gr.ResourceMusicList);
	}

	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	@Test
	public void playsSoundsAndMusicById()
	{
		// The 7 sounds get ids 1..7 in script order, so sound_hit, the second sound, is id 2.
		assertEquals(7, CountingSoundPool.loaded);
		assertTrue(se.playSound("sound_hit")); // the second sound of resources.xml
		assertEquals(List.of(2), CountingSoundPool.played);

		assertTrue(se.playBackGround("music_bg1", true));
		MediaPlayer music = players.get(0);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		// An unknown music id returns false.
		assertFalse(se.playBackGround("no_music", true));
		se.stopBackGround();
		assertEquals(STOPPED, shadowOf(music).getState());
		// Reuses the first player; with ASSERT behaviour it must be prepared again before it can
		// start.
		se.playBackGround("music_bg1", false); // a stopped player is prepared again
		assertTrue(music.isPlaying());
		assertFalse(music.isLooping());

		// Advancing the main looper past the 2000 ms track lets the completion run; playing again
		// restarts the same player.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // the track ends
		assertFalse(music.isPlaying());
		se.playBackGround("music_bg1", false);
		assertTrue(music.isPlaying());
	}

	@Test
	public void muteBlocksNewSoundsAndMusic()
	{
		// While muted, playBackGround still returns true, but neither the player nor the pool
		// plays.
		se.Mute();
		se.playSound("sound_click");
		assertTrue(se.playBackGround("music_bg1", true));
		assertTrue(CountingSoundPool.played.isEmpty());
		assertFalse(players.get(0).isPlaying());
		se.uMute();
		se.playSound("sound_click");
		assertEquals(List.of(1), CountingSoundPool.played);
	}

	@Test
	public void pauseStopsAndResumeReloadsAndRestartsTheMusic()
	{
		se.playBackGround("music_bg1", true);
		// Pause releases the player (END) and unloads all 7 sound ids.
		se.Pause();
		assertEquals(END, shadowOf(players.get(0)).getState()); // released
		assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7), CountingSoundPool.unloaded);
		se.Resume(false);
		// Resume(false) reloads the sounds as ids 8..14 and makes a second player that does not
		// start.
		assertEquals(14, CountingSoundPool.loaded); // sounds loaded again
		assertEquals(2, players.size());
		assertFalse(players.get(1).isPlaying());
		se.Pause(); // the music reloaded by Resume was never played
		// The no-argument Resume makes a third player that plays and loops. sound_win gets id 20 =
		// 14 + 6, as the sixth sound of the third load.
		se.Resume();
		MediaPlayer music = players.get(2);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		se.playSound("sound_win");
		assertEquals(List.of(20), CountingSoundPool.played); // the new id of sound_win
	}

	@Test
	public void resetLeavesAPoolThatPlays() throws Exception
	{
		// After Reset the sounds reload as 8..14, so sound_hit is 9. The shadow records a play
		// only on an unreleased pool.
		se.Reset(); // its music was never played
		se.LoadSoundResource(gr.ResourceSoundList);
		se.playSound("sound_hit");
		assertEquals(List.of(9), CountingSoundPool.played);
	}
}
