package com.bratevia.icecream;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs the game on a script of user input, one step a line: "wait MS", "tap X Y" (screen pixels)
 * and "shot NAME" (writes target/play/NAME.png from the last frame). Not a test: start it with
 * mvn -B test -Dtest=Play -Dplay=play/tour.txt -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h320dp-land-mdpi", shadows = ShadowPixelSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Play
{
	@Test
	public void play() throws Exception
	{
		File script = new File(System.getProperty("play", "play/tour.txt"));
		File out = new File("target/play");
		GameHost host = new GameHost();
		try
		{
			for (String line : Files.readAllLines(script.toPath()))
			{
				String[] step = line.trim().split("\\s+");
				if (step[0].isEmpty() || step[0].startsWith("#"))
					continue;
				if (step[0].equals("wait"))
					host.waitMs(Long.parseLong(step[1]));
				else if (step[0].equals("tap"))
					host.tap(Integer.parseInt(step[1]), Integer.parseInt(step[2]));
				else if (step[0].equals("shot"))
					GameHost.savePng(host.frame(), new File(out, step[1] + ".png"));
				else
					throw new IllegalArgumentException("unknown step: " + line);
				System.out.println("play: " + line.trim());

				// Another activity the game started shows, is saved, and goes back to the game.
				Activity other = host.startNextActivity();
				if (other != null)
				{
					String name = other.getClass().getSimpleName();
					GameHost.savePng(GameHost.screenOf(other), new File(out, name + ".png"));
					other.finish();
					System.out.println("play: " + name + " shown, saved as " + name + ".png, closed");
				}
			}
		}
		finally
		{
			host.destroy();
		}
		System.out.println("play: screenshots are in " + out.getAbsolutePath());
	}
}
