package com.bratevia.game;

import android.content.res.AssetManager;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A bare GameApplication with the game's assets or its own. The engine singletons outlive a test
 * method (one class loader per test class), so tests dispose them with disposeEngines().
 */
public final class EngineHost
{
	public static class App extends GameApplication
	{
		AssetManager assets;

		@Override
		public AssetManager getAssets()
		{
			return assets != null ? assets : super.getAssets();
		}
	}

	public static GameApplication app()
	{
		return Robolectric.buildActivity(App.class).setup().get();
	}

	/** An app whose assets are only the given files: path, text, path, text, ... */
	public static GameApplication app(String... pathAndText) throws IOException
	{
		File apk = File.createTempFile("assets", ".apk");
		apk.deleteOnExit();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk)))
		{
			for (int i = 0; i < pathAndText.length; i += 2)
			{
				zip.putNextEntry(new ZipEntry("assets/" + pathAndText[i]));
				zip.write(pathAndText[i + 1].getBytes("UTF-8"));
				zip.closeEntry();
			}
		}
		App app = (App) app();
		app.assets = new AssetManager();
		app.assets.addAssetPath(apk.getPath());
		return app;
	}

	/** ScriptsEngine on the game's config1, scripts loaded. */
	public static ScriptsEngine scripts(GameApplication app) throws Exception
	{
		ScriptsEngine.Initialize(app, "scripts/configs", "config1");
		ScriptsEngine.getInstance().LoadScripts();
		return ScriptsEngine.getInstance();
	}

	/** ScriptsEngine on config "c" in folder "c" of the given files (path, text, ...), scripts loaded. */
	public static ScriptsEngine scripts(String... pathAndText) throws Exception
	{
		ScriptsEngine.Initialize(app(pathAndText), "c", "c");
		ScriptsEngine.getInstance().LoadScripts();
		return ScriptsEngine.getInstance();
	}

	/** Disposes whichever singleton engines exist. */
	public static void disposeEngines()
	{
		try { ScriptsEngine.getInstance().Dispose(); } catch (Exception e) { }
		try { ResourceEngine.getInstance().Dispose(); } catch (Exception e) { }
		try { DrawEngine.getInstance().Dispose(); } catch (Exception e) { }
		try { SoundEngine.getInstance().Dispose(); } catch (Exception e) { }
	}
}
