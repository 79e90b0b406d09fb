/*
 * Round-trips the game's small text save files, rank.dat and scenes.dat, through
 * GamingScenes.WriteSettings and ReadSettings, including a missing file, overwriting and a read
 * length shorter than the content.
 */
package com.bratevia.icecream.gamescenes;

import static org.junit.Assert.*;

import com.bratevia.game.EngineHost;
import com.bratevia.game.application.GameApplication;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GamingScenesTest
{
	private final GameApplication app = EngineHost.app();

	@Test
	public void settingsFilesRoundTrip()
	{
		GamingScenes.WriteSettings(app, "rank.dat", "0,2,0,0");
		GamingScenes.WriteSettings(app, "scenes.dat", "3");
		assertEquals("0,2,0,0", GamingScenes.ReadSettings(app, "rank.dat", 7));
		// A read asking for more characters than were written is trimmed before comparing.
		assertEquals("3", GamingScenes.ReadSettings(app, "scenes.dat", 2).trim());
	}

	@Test
	public void settingsFileRules()
	{
		// ReadSettings returns null rather than a default for a missing file.
		assertNull(GamingScenes.ReadSettings(app, "rank.dat", 7)); // not written yet
		GamingScenes.WriteSettings(app, "scenes.dat", "12");
		GamingScenes.WriteSettings(app, "scenes.dat", "4"); // replaces, not appends
		assertEquals("4", GamingScenes.ReadSettings(app, "scenes.dat", 2).trim());
		GamingScenes.WriteSettings(app, "rank.dat", "3,3,2,1");
		// Asking for 3 characters of "3,3,2,1" gives "3,3".
		assertEquals("3,3", GamingScenes.ReadSettings(app, "rank.dat", 3)); // at most length chars
	}
}
