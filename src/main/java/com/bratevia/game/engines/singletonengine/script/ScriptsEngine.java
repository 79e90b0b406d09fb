/*
 * A singleton that owns one reader per script kind and the definitions those readers produce.
 * Initialize builds the instance once, and its constructor immediately reads the config folder and
 * keeps the GameConfig whose Id matches configid. LoadScripts then uses that config's folder paths
 * to fill the path, animation, level, menu and resource maps. LoadLevelObjects needs the level map
 * and refills the object map from one level's ObjectPath. Getters throw GameException while their
 * map is still null; Reset empties the data, and Dispose also drops the singleton so Initialize
 * can build a new one.
 */
package com.bratevia.game.engines.singletonengine.script;

import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.entries.GameAnimation;
import com.bratevia.game.engines.singletonengine.script.entries.GameConfig;
import com.bratevia.game.engines.singletonengine.script.entries.GameDefineBase;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.engines.singletonengine.script.entries.GameMenu;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.GamePath;
import com.bratevia.game.engines.singletonengine.script.entries.GameResource;
import com.bratevia.game.exception.GameException;

import java.util.HashMap;

/**
 * ScriptsEngine为脚本加载引擎，用于从脚本文件夹中读取配置，并转化为各种数据结构
 * <p>脚本文件夹应该包含以下内容：
 * <p>Config文件（文件夹）
 * <p>Levels文件
 * <p>Objects文件
 * <p>Paths文件
 * <p>Animations文件
 * <p>Menus文件
 * <p>Resources文件
 * */
public class ScriptsEngine implements EngineInterface{
	
	/**
	 * Null until Initialize succeeds and again after Dispose; getInstance throws while it is null.
	 */
	private static ScriptsEngine mScriptsEngine = null;
	
	private ConfigReader mConfigReader = null;
	private ObjectsReader  mObjectsReader = null;
	private MovePathReader mMovePathReader = null;
	private LevelReader mLevelReader = null;
	private AnimationReader mAnimationReader = null;
	private MenuReader mMenuReader = null;
	private ResourceReader mResourceReader = null;
	
	/**
	 * Set only in the constructor and nulled by clearScripts, so after Reset LoadScripts fails
	 * until a new engine is built.
	 */
	private GameConfig mConfig = null;
	/**
	 * Created on the first LoadLevelObjects call, so getGameObjectMap throws until a level's
	 * objects have been requested once.
	 */
	private HashMap<String,GameObject> mGameObjectMap = null;
	private HashMap<String,GamePath> mGamePathMap = null;
	private HashMap<String,GameAnimation>mGameAnimationMap = null;
	private HashMap<String,GameLevel>mGameLevelMap = null;
	private HashMap<String,GameMenu>mGameMenuMap = null;
	private HashMap<String,GameResource>mGameResourceMap = null;
	
	/**
	 * Free-form runtime settings filled through setGameOtherConfig, not read from any script file.
	 */
	private HashMap<String,String>mGameOtherConfigMap = null;
	/**
	 * Constructor
	 * builds the default ScriptsEngine
	 * @throws GameException Parse config fail
	 * */
	private ScriptsEngine(GameApplication gapp,String configfilepath, String configid) throws GameException {
		super();
		try {
			mConfigReader = new ConfigReader(gapp);
			mObjectsReader = new ObjectsReader(gapp);
			mMovePathReader = new MovePathReader(gapp);
			mLevelReader = new LevelReader(gapp);
			mAnimationReader = new AnimationReader(gapp);
			mMenuReader = new MenuReader(gapp);
			mResourceReader= new ResourceReader(gapp);
			mGameOtherConfigMap = new  HashMap<String, String>();

		} catch (Exception e) {			
			// A failure while creating any reader, such as a parser configuration error, is
			// reported as a GameException.
			throw new GameException("ScriptsEngine.ScriptsEngine", "Parse config file fail " + e.getMessage());
		}
		// A null or empty folder path or config id is rejected before any file is read.
		if(configfilepath == null || configfilepath.equals("") ||configid == null || configid.equals("") || mConfigReader==null)
		{
			throw new GameException("ScriptsEngine.ScriptsEngine", "Parse config file fail ");
		}		
		try {
			HashMap<String, GameDefineBase> configmap = mConfigReader.readScriptsFolder(configfilepath);
			// configid must equal the Id parsed from one of the config files; for example, files
			// defining "main" and "debug" with configid "main" keep only "main".
			if(configmap ==null || configmap.get(configid)==null){
				throw new GameException("ScriptsEngine.Initialize", "can't find config with id : "+configid);
			}
			mConfig = (GameConfig)(configmap.get(configid));

		} catch (Exception e) {
			// This also catches the GameException thrown just above, so its text appears after
			// "Parse config file fail " in the message.
			throw new GameException("ScriptsEngine.Initialize", "Parse config file fail "+e.getMessage());
		}
	}
	
	/**
	 * Initialize the Scripts Engine with single instance
	 * @param gapp the game application
	 * @param configpath config folder path
	 * @param configid id of the config to use
	 * @return true if first init,false otherwise
	 * @throws GameException Parse config fail
	 * */
	public static boolean Initialize(GameApplication gapp,String configpath,String configid) throws GameException{
		// Later calls ignore their arguments and return false, leaving the first configuration in
		// place.
		if(mScriptsEngine==null){
			Log.d("ScriptsEngine","new ScriptsEngine");
			mScriptsEngine = new ScriptsEngine(gapp,configpath,configid);
			return true;
		}
		return false;
	}


	/**
	 * get ScriptsEngine
	 * @return the engine instance if initialized
	 * @throws GameException ScriptsEngine not initialized
	 * */
	public static ScriptsEngine getInstance() throws GameException{
		if(mScriptsEngine==null)
			throw new GameException("ScriptsEngine.getInstance","ScriptsEngine not initialized");
		return mScriptsEngine;
	}

	/**
	 * Read scripts from script folder,include move path,animation,level,menu,resource scripts
	 * @throws GameException Read scripts fail
	 * */
	public void LoadScripts() throws GameException{
		
		if(mLevelReader == null || mAnimationReader == null ||mMovePathReader == null || mMenuReader == null ||mResourceReader == null){
			throw new GameException("ScriptsEngine.LoadScripts", "Scripts reader is null");
		}
		
		if(mConfig == null){
			throw new GameException("ScriptsEngine.LoadScripts", "GameConfig is null");
		}
		
		// Each map is recreated before it is read, so a repeated LoadScripts drops the old
		// entries. A null or empty folder path leaves an empty map rather than null, so its getter
		// still succeeds.
		mGamePathMap = new HashMap<String, GamePath>();
		try {  
			if(mConfig.MovePathDefinePath!=null&&!mConfig.MovePathDefinePath.equals("")){
				for(GameDefineBase o :mMovePathReader.readScriptsFolder(mConfig.MovePathDefinePath).values()){
					mGamePathMap.put(o.Id, (GamePath)o);
				}	
			}
		} catch (Exception e) {
			// Loading stops at the first failing kind, so the maps after it keep whatever they
			// held before the call.
			throw new GameException("ScriptsEngine.LoadScripts", "Parse path file fail "+e.getMessage());
		}
		
		mGameAnimationMap = new HashMap<String,GameAnimation>();
		try {  
			if(mConfig.AnimationDefinePath!=null&&!mConfig.AnimationDefinePath.equals("")){
				for(GameDefineBase o :mAnimationReader.readScriptsFolder(mConfig.AnimationDefinePath).values()){
					mGameAnimationMap.put(o.Id, (GameAnimation)o);
				}	
			}
			
		} catch (Exception e) {
			throw new GameException("ScriptsEngine.LoadScripts", "Parse animation file fail "+e.getMessage());
			
		}
		
		mGameLevelMap = new HashMap<String,GameLevel>();
		try {  
			if(mConfig.LevelDefinePath!=null&&!mConfig.LevelDefinePath.equals("")){
				for(GameDefineBase o :mLevelReader.readScriptsFolder(mConfig.LevelDefinePath).values()){
					// Levels beyond SCRIPTS_LEVEL_MAX are dropped. Because they come from HashMap
					// values, which ones are kept depends on iteration order.
					if(mGameLevelMap.size()<ScriptContants.SCRIPTS_LEVEL_MAX){
						mGameLevelMap.put(o.Id, (GameLevel)o);
					}
				}
			}
			
		} catch (Exception e) {
			throw new GameException("ScriptsEngine.LoadScripts", "Parse level file fail "+e.getMessage());
			
		}
		
		mGameMenuMap = new HashMap<String, GameMenu>();
		try {  
			if(mConfig.MenuDefinePath!=null&&!mConfig.MenuDefinePath.equals("")){
				for(GameDefineBase o :mMenuReader.readScriptsFolder(mConfig.MenuDefinePath).values()){
					mGameMenuMap.put(o.Id,(GameMenu)o);
				}
			}

		} catch (Exception e) {
			throw new GameException("ScriptsEngine.LoadScripts", "Parse menu file fail "+e.getMessage());
		}
		
		mGameResourceMap = new HashMap<String, GameResource>();
		try {  
			if(mConfig.ResourceDefinePath!=null&&!mConfig.ResourceDefinePath.equals("")){
				for(GameDefineBase o :mResourceReader.readScriptsFolder(mConfig.ResourceDefinePath).values()){
					mGameResourceMap.put(o.Id,(GameResource)o);
				}
			}
		} catch (Exception e) {
			throw new GameException("ScriptsEngine.LoadScripts", "Parse resource file fail "+e.getMessage());
		}		
	}
	
	/**
	 * Read the object scripts of the given level from its object folder
	 * @throws GameException Read scripts fail
	 * */
	public void LoadLevelObjects(String levelid) throws GameException{
		// The map is cleared before any check, so a call that throws leaves the object map empty
		// rather than holding the previous level's objects.
		if(mGameObjectMap== null){
			mGameObjectMap = new HashMap<String, GameObject>();			
		}
		mGameObjectMap.clear();
		
		if(mObjectsReader == null){
			throw new GameException("ScriptsEngine.LoadLevelObjects", "Scripts reader is null");
		}
		
		if(levelid == null || levelid.equals("")){
			throw new GameException("ScriptsEngine.LoadLevelObjects", "Level id is null");
		}
		
		// The level map must have been filled by LoadScripts before objects can be loaded.
		if(mGameLevelMap == null || mGameLevelMap.size() <= 0){
			throw new GameException("ScriptsEngine.LoadLevelObjects", "Level defines is not loaded");
		}
		
		// The level must exist and name a non-empty object folder.
		if(mGameLevelMap.get(levelid)==null||mGameLevelMap.get(levelid).ObjectPath.equals("")){
			throw new GameException("ScriptsEngine.LoadLevelObjects", "Level id not defined");
		}
		try {   
			// The whole folder is read before anything is stored, so a parse failure leaves the
			// object map empty.
			HashMap<String, GameDefineBase> tempmap = mObjectsReader.readScriptsFolder(mGameLevelMap.get(levelid).ObjectPath);
			for(GameDefineBase o :tempmap.values()){
				mGameObjectMap.put(o.Id, (GameObject)o);
			}
		} catch (Exception e) {
			throw new GameException("ScriptsEngine.LoadScripts", "Parse object file fail "+e.getMessage());
			
		}
	}
	
	/**
	 * Getters,get game config
	 * @return GameConfig
	 * @throws GameException 
	 * */
	public final GameConfig getGameConfig() throws GameException {
		if(mConfig == null)
			throw new GameException("ScriptsEngine.getConfig() ","Config is null");
		return mConfig;
	}

	/**
	 * Getters,get level's objects map
	 * @return map of objects
	 * @throws GameException 
	 * */
	public final HashMap<String, GameObject> getGameObjectMap() throws GameException {
		if(mGameObjectMap == null)
			throw new GameException("ScriptsEngine.getGameObjectMap() ","ObjectMap is null");
		// The caller gets the engine's own map instance, so changes to it are seen by every other
		// user of the engine.
		return mGameObjectMap;
	}

	/**
	 * Getters,get move paths map
	 * @return map of move paths
	 * @throws GameException 
	 * */
	public final HashMap<String, GamePath> getGamePathMap() throws GameException {
		if(mGamePathMap == null)
			throw new GameException("ScriptsEngine.getGamePathMap() ","PathMap is null");
		return mGamePathMap;
	}

	/**
	 * Getters,get animations map
	 * @return map of animations
	 * @throws GameException 
	 * */
	public final HashMap<String,GameAnimation> getGameAnimationMap() throws GameException {
		if(mGameAnimationMap == null)
			throw new GameException("ScriptsEngine.getGameAnimationMap() ","AnimationMap is null");
		return mGameAnimationMap;
	}
	/**
	 * Getters,get Game Level
	 * @return GameLevel Map
	 * @throws GameException 
	 * */
	public final HashMap<String, GameLevel> getGameLevelMap() throws GameException {
		if(mGameLevelMap == null)
			throw new GameException("ScriptsEngine.getGameLevelList() ","LevelList is null");
		return mGameLevelMap;
	}

	/**
	 * Getters,get Game Menu
	 * @return GameMenuMap Map
	 * @throws GameException 
	 * */
	public final HashMap<String, GameMenu> getGameMenuMap() throws GameException {
		if(mGameMenuMap== null)
			throw new GameException("ScriptsEngine.getGameMenuMap() ","MenuMap is null");
		return mGameMenuMap;
	}

	/**
	 * Getters,get Game Resource
	 * @return GameResource Map
	 * @throws GameException 
	 * */
	public final HashMap<String, GameResource> getGameResourceMap() throws GameException {
		if(mGameResourceMap== null)
			throw new GameException("ScriptsEngine.getGameResourceMap() ","ResourceMap is null");
		return mGameResourceMap;
	}
	public final String getGameOtherConfig(String key){
		// Returns null for a key that was never set.
		return mGameOtherConfigMap.get(key)!=null?mGameOtherConfigMap.get(key):null;
	}
	public final void setGameOtherConfig(String key,String value){
		// Null or empty keys and values are ignored, so this method cannot store an empty value or
		// remove a key.
		if(key!=null&&value!=null&&!key.equals("")&&!value.equals("")){
			mGameOtherConfigMap.put(key, value);
		}
	}
	@Override
	public void Dispose() {
		clearScripts();
		// The reference is cleared after the data, so the next Initialize creates a fresh engine
		// that reads its config again.
		mScriptsEngine = null;
	}
	
	@Override
	public void Pause() {
		
	}

	@Override
	public void Reset() {
		// The instance stays registered, but mConfig becomes null, so LoadScripts throws until the
		// engine is disposed and initialized again.
		clearScripts();
	}
	@Override
	public void Resume() {
		
	}

	/**
	 * Maps are emptied, not nulled, so their getters return empty maps afterwards; only
	 * getGameConfig starts throwing.
	 */
	private void clearScripts(){
		if(mConfig != null)
			mConfig = null;
		if(mGameObjectMap != null)
			mGameObjectMap.clear();
		if(mGamePathMap != null)
			mGamePathMap.clear();
		if(mGameAnimationMap != null)
			mGameAnimationMap.clear();	
		if(mGameLevelMap != null)
			mGameLevelMap.clear();	
		if(mGameMenuMap!=null)
			mGameMenuMap.clear();
		if(mGameResourceMap!=null)
			mGameResourceMap.clear();	
		if(mGameOtherConfigMap!=null)
			mGameOtherConfigMap.clear();
	}

}
