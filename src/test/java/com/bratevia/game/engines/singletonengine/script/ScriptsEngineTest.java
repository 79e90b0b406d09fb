/*
 * Exercises ScriptsEngine, a singleton that reads a config by id and then parses its XML scripts
 * into config, path, animation, level, menu and resource maps. Some tests use the shipped config1;
 * others build files in memory through `EngineHost.scripts`, whose arguments alternate a file path
 * with its content. Initialize creates the instance and LoadScripts fills the maps;
 * LoadLevelObjects needs the loaded scripts. Reset and Dispose control the instance's lifetime,
 * and `@After` disposes every engine between tests.
 */
package com.bratevia.game.engines.singletonengine.script;

import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Font;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.bratevia.game.EngineHost;
import com.bratevia.game.engines.singletonengine.script.entries.*;
import com.bratevia.game.exception.GameException;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ScriptsEngineTest
{
	@After
	public void dispose()
	{
		EngineHost.disposeEngines();
	}

	@Test
	public void loadsTheShippedScripts() throws Exception
	{
		// Initialize returns true when it creates the instance; the maps stay empty until
		// LoadScripts runs.
		assertTrue(ScriptsEngine.Initialize(EngineHost.app(), "scripts/configs", "config1"));
		ScriptsEngine se = ScriptsEngine.getInstance();
		se.LoadScripts();
		GameConfig c = se.getGameConfig();
		assertEquals(480, c.ResolutionX);
		assertTrue(se.getGamePathMap().isEmpty()); // config1 names no move path folder
		assertEquals(21, se.getGameAnimationMap().size());
		GameAnimation hit = se.getGameAnimationMap().get("anim_hy_hitten");
		assertEquals("hy_hit2", hit.AnimationList.get(1).ResourceId);
		assertEquals(4, se.getGameLevelMap().size());
		GameLevel l3 = se.getGameLevelMap().get("3");
		assertEquals("level_bg3", l3.BackgroudResourceId);
		assertEquals(10, l3.ObjectsList.size());
		assertEquals("menu_background", se.getGameMenuMap().get("menu_main").BackGround);
		GameResource r = se.getGameResourceMap().get("resources");
		assertEquals(5, r.ResourcePathList.size());
		assertEquals(7, r.ResourceSoundList.size());
		assertEquals("music_bg1", r.ResourceMusicList.get(0).Id);
		assertEquals(22, r.ResourceFontsList.get(1).FontSize);

		// Fills the object map with the objects of level "1".
		se.LoadLevelObjects("1");
		assertEquals(80f, se.getGameObjectMap().get("hole").Width, 0f);
		assertEquals("icecream", se.getGameObjectMap().get("icecream").ResourceId);
	}

	@Test
	public void aConfigIdThatIsNotThereFails() throws Exception
	{
		// An unknown config id throws with the id in the message and leaves no instance behind, so
		// getInstance throws as well.
		GameException e = assertThrows(GameException.class,
				() -> ScriptsEngine.Initialize(EngineHost.app(), "scripts/configs", "config2"));
		assertTrue(e.message, e.message.contains("can't find config with id : config2"));
		assertThrows(GameException.class, ScriptsEngine::getInstance);
	}

	@Test
	public void initializeOnceUntilDispose() throws Exception
	{
		ScriptsEngine se = EngineHost.scripts(EngineHost.app());
		// While an instance exists, Initialize returns false and keeps it, even with a path that
		// does not exist.
		assertFalse(ScriptsEngine.Initialize(EngineHost.app(), "no/such", "x"));
		assertSame(se, ScriptsEngine.getInstance());
		se.Reset();
		// Dispose clears the singleton, and only after that does Initialize succeed again.
		assertThrows(GameException.class, se::LoadScripts); // Reset drops the config
		se.Dispose();
		assertThrows(GameException.class, ScriptsEngine::getInstance);
		assertTrue(ScriptsEngine.Initialize(EngineHost.app(), "scripts/configs", "config1"));
	}

	/**
	 * The config points each kind of script at a one-letter folder matching the in-memory file
	 * paths. The fps value "fast" is not a number, and no animation or menu files are supplied.
	 */
	private static final String CONFIG = "<config><id>c</id><fps>fast</fps><resolutionx>800</resolutionx>"
			+ "<movepath>p</movepath><animation>a</animation><level>l</level><menu>m</menu>"
			+ "<resource>r</resource></config>";

	@Test
	public void scriptTagsAndDefaults() throws Exception
	{
		ScriptsEngine se = EngineHost.scripts("c/c.xml", CONFIG,
				"p/p.xml", "<path><id>up</id><loop>2</loop><move><t>1.5</t><x>3</x><y>-4</y></move>"
						+ "<move><t>2</t><x>5</x></move></path>",
				"l/l.xml", "<level><id>1</id><startx>7</startx><backgroud>bg</backgroud>"
						+ "<object><id>o</id><objectid>box</objectid><centery>9</centery><movepathid>up</movepathid></object>"
						+ "<joint><id>j1</id><type>revolutejoint</type><obj1>o</obj1></joint>"
						+ "<joint><id>j2</id><type>RevoluteJoint</type></joint></level>",
				"r/r.xml", "<resource><id>res</id><img><resourcepath>i1</resourcepath><resourcepath>i2</resourcepath></img>"
						+ "<music><soundid>wrong</soundid><musicid>song</musicid><resourcepath>s.wav</resourcepath></music>"
						+ "<font><fontid>f</fontid><fontstyle>bold</fontstyle><fontcolor>red</fontcolor></font>"
						+ "</resource>");
		assertEquals(800, se.getGameConfig().ResolutionX);
		// An unparseable number falls back to 0.
		assertEquals(0, se.getGameConfig().FPS); // unparseable number

		GamePath p = se.getGamePathMap().get("up");
		assertEquals(2, p.Loop);
		assertEquals(2, p.PathList.size());
		assertEquals(1.5f, p.PathList.get(0).time, 0f);
		assertEquals(-4f, p.PathList.get(0).velocityy, 0f);
		// A move without `<y>` keeps velocityy at 0.
		assertEquals(0f, p.PathList.get(1).velocityy, 0f);

		GameLevel l = se.getGameLevelMap().get("1");
		assertEquals(7f, l.StartPointX, 0f);
		assertEquals("bg", l.BackgroudResourceId);
		assertEquals(9f, l.ObjectsList.get(0).CenterY, 0f);
		assertEquals("up", l.ObjectsList.get(0).MovePathId);
		assertEquals(JointDef.JointType.RevoluteJoint, l.JointtList.get(0).type);
		// The lower-case "revolutejoint" maps to RevoluteJoint, while "RevoluteJoint" as written
		// gives Unknown.
		assertEquals(JointDef.JointType.Unknown, l.JointtList.get(1).type);

		GameResource r = se.getGameResourceMap().get("res");
		assertEquals(List.of("i1", "i2"), r.ResourcePathList);
		// In `<music>` the id comes from `<musicid>`; `<soundid>` does not set it.
		assertEquals("song", r.ResourceMusicList.get(0).Id);
		assertEquals(Font.FontStyle.Bold, r.ResourceFontsList.get(0).Style);
		assertEquals(Color.RED, r.ResourceFontsList.get(0).FontColor);
	}

	@Test
	public void keepsAtMostTenLevels() throws Exception
	{
		// Twelve level files with ids 1..12, of which the map keeps 10.
		List<String> files = new ArrayList<>(List.of("c/c.xml", CONFIG));
		for (int i = 1; i <= 12; i++)
			files.addAll(List.of("l/level" + i + ".xml", "<level><id>" + i + "</id></level>"));
		assertEquals(10, EngineHost.scripts(files.toArray(new String[0])).getGameLevelMap().size());
	}

	@Test
	public void levelObjectsErrors() throws Exception
	{
		ScriptsEngine.Initialize(EngineHost.app(), "scripts/configs", "config1");
		ScriptsEngine se = ScriptsEngine.getInstance();
		// Calling LoadLevelObjects before LoadScripts throws.
		assertThrows(GameException.class, () -> se.LoadLevelObjects("1")); // scripts not loaded
		se.LoadScripts();
		se.LoadLevelObjects("2");
		assertEquals(2, se.getGameObjectMap().size());
		// An unknown level id throws and also empties the object map left from level 2.
		assertThrows(GameException.class, () -> se.LoadLevelObjects("5"));
		assertTrue(se.getGameObjectMap().isEmpty());
	}
}
