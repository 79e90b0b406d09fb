/*
 * Plays short effects through one shared SoundPool and background music through one MediaPlayer
 * per track, both looked up by SoundObject Id. Initialize builds the single engine and getInstance
 * returns it. The Load methods store the lists and fill the Id maps; playSound and playBackGround
 * read those maps, and the mute flag blocks new playback. Pause unloads and releases everything
 * but keeps the lists and the current track, so Resume can rebuild the maps and restart that track
 * with its saved loop flag.
 */
package com.bratevia.game.engines.singletonengine.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.SoundObject;
import com.bratevia.game.exception.GameException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * /// <summary>
/// 音效引擎
/// </summary>
*/
public class SoundEngine implements EngineInterface
{

    /**
     * Together with mCurrectMusicId, this holds the last playBackGround request, which survives
     * Pause so the Resume methods can replay it.
     */
    private boolean mIsLoop;
    private static GameApplication mGApp = null;
    private String mCurrectMusicId;
    /**
     * Static and shared by the engine. The constructor and Reset each replace it with a pool of up
     * to 10 streams, and clear releases it.
     */
    private static SoundPool sp_sound = null;
    private ArrayList<SoundObject> mSoundList;
    private ArrayList<SoundObject> mMusicList;
    /**
     * An empty map is the signal that lets loadSound and loadMusic run. Each music player is
     * stored unprepared.
     */
    private HashMap<String,Integer> mSoundPoolMap;
    private HashMap<String,MediaPlayer> mMusicPoolMap;
    private boolean mMute = false;
    
    
    
    
    private static SoundEngine mSoundEngine = null;

    private SoundEngine(boolean loadflag)
    {
        
        mSoundList = new ArrayList<SoundObject>();
        mMusicList = new ArrayList<SoundObject>();
        mSoundPoolMap = new HashMap<String,Integer>();
        mMusicPoolMap = new HashMap<String,MediaPlayer>();
        
        sp_sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        
    
    }


    
    
    /**
     * Only the first call builds the engine; later calls just swap the application used to open
     * assets. Always returns true.
     */
    public static boolean Initialize(GameApplication gapp,boolean loadflag) throws GameException
    {
        mGApp = gapp;
        if (mSoundEngine == null)
        {
            Log.d("SoundEngine", "new SoundEngine");
            mSoundEngine = new SoundEngine(loadflag);
        }

        return true;
    }
    
  public static SoundEngine getInstance() throws GameException
    {
        if (mSoundEngine == null)
        {
            throw new GameException("SoundEngine.getInstance", "SoundEngine not initialized");
        }
        return mSoundEngine;
    }
  
  
  /// <summary>
  /// 设置静音-将会关闭音效
  /// </summary>
  public void Mute()
  {
      this.mMute = true;
  }
  
  /// <summary>
  /// 取消静音-让音效可以正常播放
  /// </summary>
  public void uMute()
  {
      this.mMute = false;
  }
  
  
  /**
   * A null or empty list changes nothing. Otherwise the list is replaced, but loadSound adds
   * nothing while the map still has entries, so a new list takes effect only after Pause or Reset
   * empties it.
   */
  public void LoadSoundResource(ArrayList<SoundObject> list) throws IOException
  {
      if(list==null || list.size()==0) return;
      
      this.mSoundList.clear();
      this.mSoundList.addAll(list);
      this.loadSound();            
  }
  
  private void loadSound() throws IOException
  {
    
      if(mSoundPoolMap!=null && mSoundPoolMap.size()>0) return;
      
      
      for(SoundObject so:this.mSoundList)
      {
          
          // An IOException here ends the loop and leaves the earlier entries in the map. A
          // duplicate Id keeps the last sound id.
          AssetFileDescriptor afd = mGApp.getAssets().openFd(so.path);
          int sound = sp_sound.load(afd, 1);
          afd.close();
          mSoundPoolMap.put(so.Id, sound);
          Log.d("SoundEngine.loadSound",so.Id+":"+so.path);
          
      }
      
      
      
  }
  
  
  public void LoadMusicResource(ArrayList<SoundObject> list) throws IOException
  {
      
      if(list==null || list.size()<1) return;
      
      this.mMusicList.clear();
      this.mMusicList.addAll(list);
      this.loadMusic();
      
  }
  
  /**
   * The players get their data source here but are not prepared; playBackGround prepares each one
   * before it starts.
   */
  private void loadMusic() throws IOException
  {
      
      if(mMusicPoolMap!=null && mMusicPoolMap.size()>0) return;
      
      for(SoundObject so:this.mMusicList)
      {
         
          AssetFileDescriptor afd = mGApp.getAssets().openFd(so.path);
          MediaPlayer mp = new MediaPlayer();
          mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
          afd.close();
          // A finished track is stopped, so playBackGround can prepare it again.
          mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
          {
              public void onCompletion(MediaPlayer player)
              {
                  player.stop();
              }
          });
          mMusicPoolMap.put(so.Id, mp);
          Log.d("SoundEngine.loadMusic",so.Id+":"+so.path);
                 
      }
      
      
      
  }
    
  public boolean isMute()
  {
      return this.mMute;
  }
    
  
  public boolean playBackGround(String resourceid,boolean loop)
  {
      
      if(resourceid == null || mMusicPoolMap.get(resourceid)==null)
      {
          return false;
      }
      
      // The current track is stopped even when the same id is requested. For example,
      // playBackGround("a", true) while "a" plays stops it, then prepares "a" and starts it again.
      if(mCurrectMusicId!=null && mMusicPoolMap.get(mCurrectMusicId)!=null && mMusicPoolMap.get(mCurrectMusicId).isPlaying())
      {
          mMusicPoolMap.get(mCurrectMusicId).stop();
      }
     
      // These are recorded before the mute check, so a muted call still sets the track that Resume
      // will try to restart.
      mIsLoop = loop;
      mCurrectMusicId = resourceid;
      
      if(mMute) return true;
     
      
         
      mMusicPoolMap.get(mCurrectMusicId).setLooping(mIsLoop);
      
      
      // prepare works both on a new player and on one stopped by stop or the completion listener.
      // Any exception is caught, and the method still returns true.
      try {
          mMusicPoolMap.get(mCurrectMusicId).prepare();
          mMusicPoolMap.get(mCurrectMusicId).start();
          
      } catch (Exception e) {
        
      }
       
      Log.d("SoundEngine.playBackGround",resourceid);
      
       
    
      return true;
      
  }
  
  
  
  public void stopBackGround()
  {
  
      // Only a playing track is stopped. Its id is kept, so a later Resume() restarts it.
      if(mCurrectMusicId!=null && mMusicPoolMap.get(mCurrectMusicId)!=null && mMusicPoolMap.get(mCurrectMusicId).isPlaying())
      {
          mMusicPoolMap.get(mCurrectMusicId).pause();
          mMusicPoolMap.get(mCurrectMusicId).stop(); 
  
      }
    
  }
  
  
  public boolean playSound(String resourceid)
  {
        
      if(!mMute && mSoundPoolMap.get(resourceid)!=null)
      {
          // Plays at full left and right volume, priority 100, loop 0 (no repeat) and normal rate.
          // Unknown ids and mute are skipped silently.
          sp_sound.play(mSoundPoolMap.get(resourceid), 1, 1, 100, 0, 1);
      }
      
      return true;
  }
  
 
  @Override
  public void Dispose()
  {
      
      // After this the maps and the instance are null, so getInstance throws until Initialize runs
      // again.
      this.clear();
      this.mSoundPoolMap = null;
      this.mMusicPoolMap = null;
      mSoundEngine = null;
  }
  
  @Override
  public void Pause()
  {
      
      if (mCurrectMusicId != null && mMusicPoolMap.get(mCurrectMusicId)!=null && mMusicPoolMap.get(mCurrectMusicId).isPlaying()) 
      {
          
          mMusicPoolMap.get(this.mCurrectMusicId).stop();
      }
      
      // Every effect is unloaded and every player released, but the lists, the current id and the
      // loop flag stay. The emptied maps let Resume reload everything.
      for(int i:this.mSoundPoolMap.values())
      {
          sp_sound.unload(i);
      }
      
      this.mSoundPoolMap.clear();
      
      for(MediaPlayer mp:this.mMusicPoolMap.values())
      {
          mp.release();
      }
      
      this.mMusicPoolMap.clear();
       
      
  }
  
  @Override
  public void Reset()
  {
      
      this.clear();
      // A new pool replaces the released one while the maps stay, so Resume or the Load methods
      // can reload from the kept lists.
      sp_sound = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
      
  }
  
  @Override
  public void Resume()
  {
      
      
      // Reload errors are printed, not thrown. The track is restarted only when it is loaded and
      // not playing.
      try {
          this.loadSound();
          this.loadMusic();
      
      } catch (IOException e) {
          e.printStackTrace();
      }
      

      
      if(mMusicPoolMap.get(mCurrectMusicId)!=null && !mMusicPoolMap.get(mCurrectMusicId).isPlaying())
      {
          this.playBackGround(mCurrectMusicId, mIsLoop);
      }
      
  }
  
  public void Resume(boolean isResumeMusic)
  {
       
      try {
          this.loadSound();
          this.loadMusic();
          
      } catch (IOException e) {
          e.printStackTrace();
      }
      
      // This works like Resume(), but the track restarts only when isResumeMusic is true; sounds
      // and music reload either way.
      if(
              isResumeMusic 
              && mMusicPoolMap.get(mCurrectMusicId)!=null 
              && !mMusicPoolMap.get(mCurrectMusicId).isPlaying()
            
         )
      {
          this.playBackGround(mCurrectMusicId, mIsLoop);
      }
      
      
  }
  
  private void clear()
  {
      
      // The static pool cannot be used after this until Reset or a new engine creates another one.
      sp_sound.release();
      
      for(MediaPlayer mp:this.mMusicPoolMap.values())
      {
          // A playing player is paused before release. The stored sound and music lists are kept.
          if(mp.isPlaying())
              mp.pause();
          mp.release();  
      }
      
      this.mSoundPoolMap.clear();
      this.mMusicPoolMap.clear();
      
  }

}
