/*
 * Runs a timed tapping game: nine holes raise randomly chosen characters, the player taps standing
 * ones, and hits, chains and a count-up clock decide pass or fail across three sub-levels.
 * createLevel fills layered decor, object, menu and info engines registered with the shared
 * DrawEngine. step then runs once per frame, choosing start banner, result panel, pause menu or
 * live play from state flags. In play, stepTimer sets per-hole timings, stepOutAndIn moves each
 * hole through rise, stand, sink or hit via the animation filter engine, and processInput turns
 * taps into hits through doHit. Passed sub-levels are banked, and the third yields a stored rank.
 */
package com.bratevia.icecream.gamelogic;

import android.graphics.Color;
import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.advanceengine.info.InfoEngine;
import com.bratevia.game.engines.advanceengine.menu.MenuEngine;
import com.bratevia.game.engines.baseengine.animationfilter.AnimationFilterEngine;
import com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsEngine;
import com.bratevia.game.engines.baseengine.nonphysics.NonPhysicsObject;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameLevel;
import com.bratevia.game.engines.singletonengine.script.entries.GameObject;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.LevelObject;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.events.KeyEvent;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.icecream.IcecreamVsMonster;
import com.bratevia.icecream.background.IcecreamBackgroundEngine;
import com.bratevia.icecream.config.Contants;
import com.bratevia.icecream.gamescenes.GamingScenes;
import com.scoreloop.android.coreui.ScoreloopManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class IcecreamGameLogicEngine
{
	/**
	 * Level number, 1 to 4 in the switches below. It selects the script entry, the decor overlay
	 * and the pass-hit table.
	 */
	private int mLevel;
	/**
	 * Stage within the level, starting at 1. The next button advances it, it indexes the
	 * per-sub-level arrays as mSubLevel - 1, and it sets the time limit of 50, 70 or 90.
	 */
	private int mSubLevel;
	private GameApplication mApp;
	private MenuEngine mMenuEngine;
	private MenuEngine mMenuEngineGaming;
	private MenuEngine mMenuEngineForpause;
	/**
	 * Decor layers. The constructor registers each one next to an object layer, and suffix 25 sits
	 * between 2 and 3 in that sequence.
	 */
	private IcecreamBackgroundEngine mBackgroundEngine1;
	private IcecreamBackgroundEngine mBackgroundEngine2;
	private IcecreamBackgroundEngine mBackgroundEngine25;
	private IcecreamBackgroundEngine mBackgroundEngine3;
	private IcecreamBackgroundEngine mBackgroundEngine4;
	/**
	 * Object layers. Hole 4 lives in 25, hole 7 in 2, hole 8 in 3 and every other hole in 1, while
	 * all non-hole level objects go to 4. Every lookup of hole_N must use this same mapping to
	 * search the right engine.
	 */
	private NonPhysicsEngine mNonPhysicsEngine1;
	private NonPhysicsEngine mNonPhysicsEngine2;
	private NonPhysicsEngine mNonPhysicsEngine25;
	private NonPhysicsEngine mNonPhysicsEngine3;
	private NonPhysicsEngine mNonPhysicsEngine4;
	private InfoEngine mInfoEngine;
	private AnimationFilterEngine mAnimationFileterEngine;
	/**
	 * Sum of the banked results of sub-levels 1 through the current one. It is computed once on
	 * success, then shown and submitted.
	 */
	private int mAllscore = 0;
	private String mMenuClicked = null;
	/**
	 * One state record per hole, indexed by the number in the object id hole_N.
	 */
	private HoleStatus[] mHS = null;
	/**
	 * Hole indices 0 to 8, reshuffled every frame so stepOutAndIn visits the holes in random
	 * order.
	 */
	private List<Integer> mHoleIDList = null;
	/**
	 * Also the basis of the appear-limit test, where occupied holes are HOLECOUNTS minus the empty
	 * ones.
	 */
	private static final int HOLECOUNTS = 9;
	/**
	 * Scratch list, refilled on every tap with the hole objects of all four hole engines.
	 */
	private ArrayList<NonPhysicsObject> mHoles = null;
	/**
	 * Seconds of real frame time since a pause-menu item was tapped. The action runs once this
	 * passes 0.3, so the highlight is seen first.
	 */
	private float mClickTimer;
	/**
	 * mStartFlag stays false while the start banner plays. mIsTimeUp is set when the clock passes
	 * the limit and holds until reStart. mIsSuccess chooses the result panel, and mIsOver is
	 * polled through isOver.
	 */
	private boolean mStartFlag;
	private boolean mIsTimeUp;
	private boolean mIsSuccess;
	private boolean mIsOver;
	private boolean mIsPause;
	private boolean mIsJoin;
	/**
	 * Count-up play clock. step adds a fixed 0.03 per unpaused frame, and bonuses subtract 0.5
	 * with a floor of 0, so a bonus gives time back.
	 */
	private float mGameTimer;
	private DrawItem BackGroundDrawItem = null;
	private DrawItem TimerDrawItem = null;

	private DrawItem B21DrawItem = null;
	private DrawItem B22DrawItem = null;
	private DrawItem B23DrawItem = null;
	private DrawItem B24DrawItem = null;
	private DrawItem B25DrawItem = null;
	private DrawItem B26DrawItem = null;
	private DrawItem B27DrawItem = null;

	private DrawItem B31DrawItem = null;
	private DrawItem B32DrawItem = null;
	private DrawItem B33DrawItem = null;

	private DrawItem B41DrawItem = null;
	private DrawItem B42DrawItem = null;
	private DrawItem StartDrawItem = null;
	private DrawItem FailureDrawItem = null;
	private DrawItem SuccessDrawItem = null;
	private DrawItem PauseDrawItem = null;
	/**
	 * Per-frame step sizes for the failure, success and pause panels and the result buttons. A
	 * value of 2 marks the first frame: the accF and accS branches run their sound and bookkeeping
	 * only while still at 2.
	 */
	private int accF = 2;
	private int accS = 2;
	private int accP = 2;
	private int accB = 2;
	private float btnWidth;
	private float btnHeight;
	/**
	 * Best rank earned this session per level number, merged with the stored rank list in
	 * doScenesRank.
	 */
	private HashMap<Integer, Integer> m_hm_levelscore = null;
	/**
	 * Highest number of non-empty holes at which another hole may still rise. stepTimer rewrites
	 * it each frame.
	 */
	private int mApearLimit;
	/**
	 * Growth step for the start banner. It is reset to 2 while the banner holds at full size.
	 */
	private int acc;
	/**
	 * Wall-clock millis of the last hit. A miss sets it to 0, so the next hit never joins a chain.
	 */
	private long mHittenTime;
	/**
	 * Hit count, raised once per successful tap in doHit and compared against the pass threshold.
	 */
	private int mTotalScore;
	/**
	 * Points banked when a chain ends: chain length times 2, and only for chains longer than 1.
	 */
	private int mChainScore;
	private int mHighchain;
	/**
	 * Current chain length, where 1 means no chain.
	 */
	private int mChain;
	/**
	 * Animated size of the pause panel. It starts at 5 by 4 and returns there when the panel
	 * closes.
	 */
	private float pauseWidth;
	private float pauseHeight;
	/**
	 * Per-sub-level results at index mSubLevel - 1, recorded when a sub-level is passed: hits,
	 * banked chain score, best chain and rank 1 to 3.
	 */
	private int[] mSubLevelStartScore;
	private int[] mSubLevelStartChainScore;
	private int[] mSubLevelHighChainScore;
	private int[] mSubLevelRank;

	private boolean mIsAdShow;
	private float mAdTime;
	private boolean mIsFTS;
	/**
	 * Seconds since the chain or time-bonus text was last set. After 2 seconds both texts are
	 * removed.
	 */
	private float mChainShowTime;
	
	public IcecreamGameLogicEngine(GameApplication app) throws GameException
	{
		mLevel = 1;
		mSubLevel = 1;
		mMenuEngine = null;
		mMenuEngineGaming = null;
		mMenuEngineForpause = null;
		mBackgroundEngine1 = null;
		mBackgroundEngine2 = null;
		mBackgroundEngine25 = null;
		mBackgroundEngine3 = null;
		mBackgroundEngine4 = null;
		mNonPhysicsEngine1 = null;
		mNonPhysicsEngine2 = null;
		mNonPhysicsEngine25 = null;
		mNonPhysicsEngine3 = null;
		mNonPhysicsEngine4 = null;
		mInfoEngine = null;
		mAnimationFileterEngine = null;
		mAllscore = 0;
		mMenuClicked = null;
		mHS = null;
		mHoleIDList = null;
		mHoles = null;

		mApp = app;
		mMenuEngine = new MenuEngine();
		mMenuEngineGaming = new MenuEngine();
		mMenuEngineForpause = new MenuEngine();
		mBackgroundEngine1 = new IcecreamBackgroundEngine();
		mBackgroundEngine2 = new IcecreamBackgroundEngine();
		mBackgroundEngine25 = new IcecreamBackgroundEngine();
		mBackgroundEngine3 = new IcecreamBackgroundEngine();
		mBackgroundEngine4 = new IcecreamBackgroundEngine();
		mNonPhysicsEngine1 = new NonPhysicsEngine(false);
		mNonPhysicsEngine2 = new NonPhysicsEngine(false);
		mNonPhysicsEngine25 = new NonPhysicsEngine(false);
		mNonPhysicsEngine3 = new NonPhysicsEngine(false);
		mNonPhysicsEngine4 = new NonPhysicsEngine(false);
		mInfoEngine = new InfoEngine();
		mAnimationFileterEngine = new AnimationFilterEngine();
		// The filter engine drives every frame animation started below through
		// registFrameAnimation and queryAnimationByItem.
		DrawEngine.getInstance().RegisterFilterEngine(mAnimationFileterEngine);
		DrawEngine.getInstance().ClearBaseEngine();

		// Layers are handed to the DrawEngine in this order. Holes in np25 sit between decor 2 and
		// 25, np2 between 25 and 3, and np3 between 3 and 4, with menus and info text registered
		// last.
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine1);
		DrawEngine.getInstance().RegisterBaseEngine(mNonPhysicsEngine1);

		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine2);
		DrawEngine.getInstance().RegisterBaseEngine(mNonPhysicsEngine25);
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine25);
		DrawEngine.getInstance().RegisterBaseEngine(mNonPhysicsEngine2);

		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine3);
		DrawEngine.getInstance().RegisterBaseEngine(mNonPhysicsEngine3);
		DrawEngine.getInstance().RegisterBaseEngine(mBackgroundEngine4);
		DrawEngine.getInstance().RegisterBaseEngine(mNonPhysicsEngine4);

		DrawEngine.getInstance().RegisterBaseEngine(mMenuEngineGaming);
		DrawEngine.getInstance().RegisterBaseEngine(mMenuEngineForpause);
		DrawEngine.getInstance().RegisterBaseEngine(mMenuEngine);
		DrawEngine.getInstance().RegisterBaseEngine(mInfoEngine);

		mIsOver = false;

		// All holes start empty with zero timers and kind 0.
		mHS = new HoleStatus[HOLECOUNTS];
		for(int i = 0; i < HOLECOUNTS; ++i)
			mHS[i] = new HoleStatus();

		// Arrays.asList keeps the boxed array as its backing store, and Collections.shuffle only
		// swaps elements, which that fixed-size list allows.
		Integer[] shuffleArray = new Integer[HOLECOUNTS]; 
		for(int i = 0; i < HOLECOUNTS; ++i)
			shuffleArray[i] = i;
		mHoleIDList = Arrays.asList(shuffleArray);
		mHoles = new ArrayList<NonPhysicsObject>();

		mApearLimit = 1;

		BackGroundDrawItem = new DrawItem();
		TimerDrawItem = new DrawItem();
		B21DrawItem = new DrawItem();
		B22DrawItem = new DrawItem();
		B23DrawItem = new DrawItem();
		B24DrawItem = new DrawItem();
		B25DrawItem = new DrawItem();
		B26DrawItem = new DrawItem();
		B27DrawItem = new DrawItem();
		B31DrawItem = new DrawItem();
		B32DrawItem = new DrawItem();
		B33DrawItem = new DrawItem();
		B41DrawItem = new DrawItem();
		B42DrawItem = new DrawItem();
		StartDrawItem = new DrawItem();
		FailureDrawItem = new DrawItem();
		SuccessDrawItem = new DrawItem();
		PauseDrawItem = new DrawItem();
		DrawEngine.getInstance().setOffset(0, 0);
		DrawEngine.getInstance().useCircleSwitch();

		acc = 2;
		mHittenTime = System.currentTimeMillis();
		mHighchain = 0;
		mChain = 1;
		pauseWidth = 5.0f;
		pauseHeight = 4.0f;
		accP = 2;

		// Three slots, one per sub-level.
		mSubLevelStartScore = new int[3];
		mSubLevelStartChainScore = new int[3];
		mSubLevelHighChainScore = new int[3];
		mSubLevelRank = new int[3];

		m_hm_levelscore = new HashMap<Integer, Integer>();

		mIsAdShow = false;
		mIsFTS = false;
	}

	public void step(TouchEvent te, KeyEvent ke)
	{
		try
		{
			// Real frame delta, used for animations, hole timers and menu delays but not for the
			// play clock.
			float timego = mApp.getCanvasGraphic().getDeltaTime();
			if(!mIsPause)
			{
				// The play clock counts frames, not seconds: at 0.03 per frame a limit of 50 takes
				// about 1667 frames. It stops while the draw engine's circle switch is on and
				// while paused, and animations also stop while paused.
				if(!DrawEngine.getInstance().isCircleSwitch())
					mGameTimer += 0.03f;
				mAnimationFileterEngine.Step(timego);
			}


			// Start banner phase. Play input is ignored until mStartFlag turns true.
			if(!mStartFlag)
			{
				if(DrawEngine.getInstance().isCircleSwitch())
					DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());		
				else
				{
					// acc rises each frame and is added to the height, giving 3, 7, 12, 18 and so
					// on up to 135. The banner holds there, with acc back at 2, until the clock
					// reaches 1.8. It then shrinks by an acc that grows by 4 per frame, and once
					// below 0 the menu is cleared and play begins with the clock at 0.
					++acc;
					if(StartDrawItem.Height < 135 && mGameTimer < 1.8)
						StartDrawItem.Height += acc;
					else if(mGameTimer >= 1.8)
					{
						acc += 3;
						StartDrawItem.Height -= acc;
						if(StartDrawItem.Height < 0)
						{
							mMenuEngine.Reset();
							mGameTimer = 0;
							mStartFlag = true;
						}
					}
					else
					{
						acc = 2;
						StartDrawItem.Height = 135;
					}
					// Width keeps the banner at a 2.1 aspect ratio.
					StartDrawItem.Width = StartDrawItem.Height * 2.1f;
					// Not re-added on the frame that started play, because the menu was just
					// reset.
					if(!mStartFlag)
						mMenuEngine.addMenuToDraw(StartDrawItem);		
					DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());		
				}
			}
			else if(mIsTimeUp)
			{
				// Once time is up, this branch runs every frame until reStart or the owner leaves.
				// Nothing here steps the holes, so they stay as they were.
				if(!mIsSuccess)
				{

					// accF is still 2 only on the first failure frame, so the music stops and the
					// failure sound plays once.
					if(accF == 2)
					{
						SoundEngine.getInstance().stopBackGround();
						SoundEngine.getInstance().playSound("sound_failure");	
					}

					// accF is an int, so += 1.8f truncates and the step grows by 1 per frame (3,
					// 4, 5). CenterY falls 420, 417, 413 and onward, and when it drops below 150
					// it snaps to exactly 160, the value the equality tests below wait for.
					if(FailureDrawItem.CenterY != 160)
					{
						accF += 1.8f;
						FailureDrawItem.CenterY -= accF;
						if(FailureDrawItem.CenterY < 150)
							FailureDrawItem.CenterY = 160;
					}
					mMenuEngine.addMenuBackImage(FailureDrawItem);	

					if(FailureDrawItem.CenterY == 160)
					{
						// The total shown is the banked sub-levels plus this attempt, each counted
						// as hits + chain score + 10 × best chain. For example, an earlier 80 + 10
						// + 50 plus a current 70 + 6 + 30 shows 246.
						int addscore = 0;
						for(int s = 0; s < mSubLevel - 1; ++s)
							addscore += mSubLevelStartScore[s] + mSubLevelStartChainScore[s] + 10 * mSubLevelHighChainScore[s];

						addscore += mTotalScore + mChainScore + mHighchain * 10;
						mInfoEngine.setInfoText("info_totalscore", "game_result_font", "" + addscore, Color.rgb(153, 77, 0), 284, 130);
						mInfoEngine.setInfoText("info_chainscore", "game_result_font", "" + mChainScore, Color.rgb(153, 77, 0), 284, 165);
						mInfoEngine.setInfoText("info_highchain", "game_result_font", "" + mHighchain, Color.rgb(153, 77, 0), 284, 200);
						// Buttons pop in as accB steps 3, 4, 5, giving heights 3, 7, 12, 18, 25,
						// 33, 42, 52, 63. Past 60 they snap to 71 × 48 and stop growing. The click
						// handlers zero btnWidth so the next panel pops in again.
						if(btnWidth != 71)
						{
							accB += 1;
							btnHeight += accB;
							btnWidth = btnHeight * 1.48f;

							if(btnHeight > 60)
							{
								btnHeight = 48;
								btnWidth = 71;
							}
						}

						mMenuEngine.addMenuToDraw("menu_menu_id", "menu_menu", btnWidth, btnHeight, 172, 90);
						mMenuEngine.addMenuToDraw("menu_replay_id", "menu_replay", btnWidth, btnHeight, 312, 90);
					}

					// Taps count only once the panel has settled at 160.
					if(te != null && te.IsTouchDown && FailureDrawItem.CenterY == 160)
					{
						ArrayList<EventItem> events = mMenuEngine.QueryItems(te.TouchX, te.TouchY, 0, 0);
						if(events.size() > 0)
						{
							for(EventItem event : events)
							{
								Log.d("dddddd", event.id + " clicked");
								// Menu clears the result texts, sets mIsOver for the owner, and
								// sends HIDEAD to the application's handler.
								if(event.id.equals("menu_menu_id"))
								{
									SoundEngine.getInstance().playSound("sound_click");
									mMenuEngine.Reset();
									mInfoEngine.removeInfoText("info_totalscore");
									mInfoEngine.removeInfoText("info_chainscore");
									mInfoEngine.removeInfoText("info_highchain");
									mIsOver = true;
									((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
									mIsAdShow = false;
									break;
								}
								else if(event.id.equals("menu_replay_id"))
								{
									// Replay repeats the same sub-level with the hit count back at
									// 0.
									SoundEngine.getInstance().playSound("sound_click");
									mMenuEngine.Reset();
									mInfoEngine.removeInfoText("info_totalscore");
									mInfoEngine.removeInfoText("info_chainscore");
									mInfoEngine.removeInfoText("info_highchain");
									btnHeight = 0;
									btnWidth = 0;
									reStart();
									((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
									mIsAdShow = false;
									break;
								}
							}
						}
					}		
					DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());
				}
				else
				{
					// First success frame only (accS == 2): bank this sub-level's figures, play
					// the win sound, total all banked sub-levels and rank the current one.
					if(accS == 2)
					{
						// The arrays have three slots, so a sub-level of 4 or more is not banked.
						if(mSubLevel < 4)
						{
							mSubLevelStartScore[mSubLevel - 1] = mTotalScore;
							mSubLevelStartChainScore[mSubLevel - 1] = mChainScore;
							mSubLevelHighChainScore[mSubLevel - 1] = mHighchain;
						}

						SoundEngine.getInstance().stopBackGround();
						SoundEngine.getInstance().playSound("sound_win");	
						mAllscore = 0;
						for(int s = 0; s < mSubLevel; ++s)
							mAllscore += mSubLevelStartScore[s] + mSubLevelStartChainScore[s] + 10 * mSubLevelHighChainScore[s];
						// Rank 1 to 3 comes from the sub-level total against thresholds that rise
						// per sub-level: 500/1000, 600/1200 and 1000/3000. For example, 80 hits +
						// 10 chain + 5 × 10 = 140 in sub-level 1 ranks 1, while 750 ranks 2.
						switch(mSubLevel)
						{
							case 1:
							{
								int ts = mSubLevelStartScore[0] + mSubLevelStartChainScore[0] + mSubLevelHighChainScore[0] * 10;
								if(ts < 500)
									mSubLevelRank[0] = 1;
								else if(ts >= 500 && ts < 1000)
									mSubLevelRank[0] = 2;
								else
									mSubLevelRank[0] = 3;
							}
							break;

							case 2:
							{
								int ts = mSubLevelStartScore[1] + mSubLevelStartChainScore[1] + mSubLevelHighChainScore[1] * 10;
								if(ts < 600)
									mSubLevelRank[1] = 1;
								else if(ts >= 600 && ts < 1200)
									mSubLevelRank[1] = 2;
								else
									mSubLevelRank[1] = 3;
							}
							break;

							case 3:
							{
								int ts = mSubLevelStartScore[2] + mSubLevelStartChainScore[2] + mSubLevelHighChainScore[2] * 10;
								if(ts < 1000)
									mSubLevelRank[2] = 1;
								else if(ts >= 1000 && ts < 3000)
									mSubLevelRank[2] = 2;
								else
									mSubLevelRank[2] = 3;
							}
							break;
						}

						// After the third sub-level the level rank is averaged and saved.
						if(mSubLevel == 3)
							doScenesRank();
					}

					if(SuccessDrawItem.CenterY != 160)
					{
						accS += 1.8f;
						SuccessDrawItem.CenterY -= accS;
						if(SuccessDrawItem.CenterY < 150)
							SuccessDrawItem.CenterY = 160;
					}
					mMenuEngine.addMenuBackImage(SuccessDrawItem);	


					if(SuccessDrawItem.CenterY == 160)
					{
						// The rank image is rank1, rank2 or rank3, taken from the current
						// sub-level's slot.
						mMenuEngine.addMenuBackImage("menu_rank_id", "rank" + mSubLevelRank[mSubLevel - 1], 83, 34, 294, 234);
						mInfoEngine.setInfoText("info_totalscore", "game_result_font", "" + mAllscore, Color.rgb(153, 77, 0), 284, 130);
						mInfoEngine.setInfoText("info_chainscore", "game_result_font", "" + mChainScore, Color.rgb(153, 77, 0), 284, 165);
						mInfoEngine.setInfoText("info_highchain", "game_result_font", "" + mHighchain, Color.rgb(153, 77, 0), 284, 200);
						if(btnWidth != 71)
						{
							accB += 1;
							btnHeight += accB;
							btnWidth = btnHeight * 1.48f;

							if(btnHeight > 60)
							{
								btnHeight = 48;
								btnWidth = 71;
							}
						}
						mMenuEngine.addMenuToDraw("menu_menu_id", "menu_menu", btnWidth, btnHeight, 172, 90);

						// The third sub-level offers submission instead of a next stage.
						if(mSubLevel == 3)
							mMenuEngine.addMenuToDraw("menu_submit_id", "menu_submit", btnWidth, btnHeight, 312, 90);
						else
							mMenuEngine.addMenuToDraw("menu_next_id", "menu_next", btnWidth, btnHeight, 312, 90);
					}

					if(te != null && te.IsTouchDown && SuccessDrawItem.CenterY == 160)
					{
						ArrayList<EventItem> events = mMenuEngine.QueryItems(te.TouchX, te.TouchY, 0, 0);
						if(events.size() > 0)
						{
							for(EventItem event : events)
							{
								Log.d("dddddd", event.id + " clicked");
								if(event.id.equals("menu_menu_id"))
								{
									SoundEngine.getInstance().playSound("sound_click");
									mMenuEngine.Reset();
									mInfoEngine.removeInfoText("info_totalscore");
									mInfoEngine.removeInfoText("info_chainscore");
									mInfoEngine.removeInfoText("info_highchain");
									mIsOver = true;
									((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
									mIsAdShow = false;
									break;
								}
								else if(event.id.equals("menu_next_id"))
								{
									// The sub-level advances before reStart, so createLevel picks
									// the new start banner and stepTimer the new schedule. Earlier
									// sub-levels stay banked.
									SoundEngine.getInstance().playSound("sound_click");
									++mSubLevel;
									mMenuEngine.Reset();
									mInfoEngine.removeInfoText("info_totalscore");
									mInfoEngine.removeInfoText("info_chainscore");
									mInfoEngine.removeInfoText("info_highchain");
									btnHeight = 0;
									btnWidth = 0;
									reStart();
									((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
									mIsAdShow = false;
									break;
								}
								else if(event.id.equals("menu_submit_id"))
								{
									// Submits the banked all-sub-level total, passing mLevel - 1
									// as the second argument. The panel stays, and zeroed buttons
									// regrow from nothing.
									SoundEngine.getInstance().playSound("sound_click");
									btnHeight = 0;
									btnWidth = 0;
									ScoreloopManager.submitScore(mAllscore, mLevel - 1, ScoreloopManager.getSubmitObserver());
									break;
								}
							}
						}
					}		
					DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());
				}
			}
			else if(mIsPause)
			{
				// The panel zooms from 5 × 4 as accP grows by 5, giving heights 11, 23, 40 and on
				// through 247, 299 and 356. At 300 or more it snaps to 326 × 257 and stops. While
				// growing the menu is rebuilt each frame, and the four items have no image, so
				// they act as tap areas over the panel artwork.
				if(pauseHeight != 257)
				{
					accP += 5;
					pauseHeight += accP;
					pauseWidth = pauseHeight * 1.27f;
					if(pauseHeight >= 300)
					{
						pauseHeight = 257;
						pauseWidth = 326;
					}

					mMenuEngineForpause.Reset();
					mMenuEngineForpause.addMenuBackImage("pause_id", SoundEngine.getInstance().isMute() ? "pause_mute" : "pause_umute", pauseWidth, pauseHeight, 240, 160);
					mMenuEngineForpause.addMenuToDraw("pause_backgame_id", null, 124, 32, 240, 203.5f);
					mMenuEngineForpause.addMenuToDraw("pause_restart_id", null, 135, 32, 243.5f, 165.5f);
					mMenuEngineForpause.addMenuToDraw("pause_sound_id", null, 151, 32, 243.5f, 126.5f);
					mMenuEngineForpause.addMenuToDraw("pause_tomenu_id", null, 136, 32, 240, 85.5f);
				}

				// A tap highlights the item at once and records it. The action itself runs below
				// after a 0.3 s delay.
				if(te != null && te.IsTouchDown)
				{
					ArrayList<EventItem> events = mMenuEngineForpause.QueryItems(te.TouchX, te.TouchY, 0, 0);
					if(events.size() > 0)
					{
						for(EventItem event : events)
						{
							if(event.id.equals("pause_backgame_id"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								mMenuEngineForpause.addMenuBackImage("pause_menubg_id", "pause_menubg", 199, 42, 240, 205);
								mMenuEngineForpause.addMenuToDraw("pause_backgame_id", "pause_backgame", 124, 32, 240, 203.5f);
								mMenuClicked = event.id;
								mClickTimer = 0.0f;
								break;
							}

							else if(event.id.equals("pause_restart_id"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								mMenuEngineForpause.addMenuBackImage("pause_menubg_id", "pause_menubg", 199, 42, 243.5f, 167);
								mMenuEngineForpause.addMenuToDraw("pause_restart_id", "pause_restart", 135, 32, 243.5f, 165.5f);
								mMenuClicked = event.id;
								mClickTimer = 0.0f;
								break;

							}

							else if(event.id.equals("pause_sound_id"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								mIsOver = false;
								// Images are chosen from the state the toggle is about to switch
								// to, because the real mute change waits for the delay.
								mMenuEngineForpause.addMenuBackImage("pause_id",SoundEngine.getInstance().isMute()?"pause_umute":"pause_mute", pauseWidth, pauseHeight, 240, 160);
								mMenuEngineForpause.addMenuBackImage("pause_menubg_id", "pause_menubg", 199, 42, 243.5f, 128);
								mMenuEngineForpause.addMenuToDraw("pause_sound_id", SoundEngine.getInstance().isMute()?"pause_soundumute":"pause_soundmute", 151, 32, 243.5f, 126.5f);
								mMenuClicked = event.id;
								mClickTimer = 0.0f;
								break;
							}

							else if(event.id.equals("pause_tomenu_id"))
							{
								SoundEngine.getInstance().playSound("sound_click");
								mIsOver = false;
								mMenuEngineForpause.addMenuBackImage("pause_menubg_id", "pause_menubg", 199, 42, 240, 87);
								mMenuEngineForpause.addMenuToDraw("pause_tomenu_id", "pause_tomenu", 136, 32, 240, 85.5f);
								mMenuClicked = event.id;
								mClickTimer = 0.0f;
								break;

							}
						}
					}
				}

				DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());
				// Delayed actions use real frame time, so they complete even though the play clock
				// is frozen while paused.
				if(mMenuClicked != null && mMenuClicked.equals("pause_backgame_id"))
				{
					mClickTimer += timego;
					if(mClickTimer > 0.3)
					{
						mClickTimer = 0.0f;
						mIsPause = false;
						// The pause size and step return to their start values so the next pause
						// zooms in again.
						pauseHeight = 4;
						pauseWidth = 5;
						accP = 2;
						mMenuClicked = null;
						mMenuEngineForpause.Reset();
						((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
						mIsAdShow = false;
					}
				}

				else if(mMenuClicked != null && mMenuClicked.equals("pause_restart_id"))
				{
					mClickTimer += timego;
					if(mClickTimer > 0.3)
					{
						mClickTimer = 0.0f;
						mIsPause = false;
						pauseHeight = 4;
						pauseWidth = 5;
						accP = 2;
						// reStart runs after the pause sizes are reset, and it clears mIsPause as
						// well.
						reStart();
						mMenuClicked = null;
						mMenuEngineForpause.Reset();
						((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
						mIsAdShow = false;
					}
				}

				else if(mMenuClicked != null && mMenuClicked.equals("pause_sound_id"))
				{
					mClickTimer += timego;
					if(mClickTimer > 0.3)
					{
						mClickTimer = 0.0f;
						// Flips sound. Unmuting also restarts the background track music_bg1.
						if(SoundEngine.getInstance().isMute())
						{
							SoundEngine.getInstance().uMute();
							SoundEngine.getInstance().playBackGround("music_bg1", true);
						}
						else
						{
							SoundEngine.getInstance().Mute();
							SoundEngine.getInstance().stopBackGround();
						}
						mMenuClicked = null;
					}
				}

				else if(mMenuClicked != null && mMenuClicked.equals("pause_tomenu_id"))
				{
					mClickTimer += timego;
					if(mClickTimer > 0.3)
					{
						mClickTimer = 0.0f;
						// isOver now reports true for the owner.
						mIsOver = true;
						mMenuClicked = null;
						((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.HIDEAD);
						mIsAdShow = false;
					}
				}
			}
			else
			{
				// The time limit grows by 20 per sub-level: 50, 70, 90.
				int timelimit = (mSubLevel - 1) * 20 + 50;
					if(mGameTimer < timelimit)
					{
						// The timer icon slides from 291 down by 162 across the round and spins 1
						// degree per frame. With a limit of 50 and the clock at 25, it sits at
						// 210.
						TimerDrawItem.CenterY = 291 - 162 / (float)timelimit * mGameTimer;
						if(TimerDrawItem.Angle >= Math.PI * 2)
							TimerDrawItem.Angle -= Math.PI * 2;
						TimerDrawItem.Angle += Math.toRadians(1);
						mBackgroundEngine1.addToDrawList(TimerDrawItem);
					}
					else if(mGameTimer > timelimit)
					{
						// From the next frame on, the result branch runs.
						mIsTimeUp = true;
						((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.SHOWAD);
						// Required hits by level and sub-level. Any other level, or a sub-level
						// outside 1 to 3, keeps the default 100.
						int passHits = 100;
						switch(mLevel)
						{
							case 1:
							{
								switch(mSubLevel)
								{
									case 1:
									passHits = 80;
									break;
									
									case 2:
									passHits = 100;
									break;
									
									case 3:
									passHits = 250;
									break;
								}
							}
							break;
							
							case 2:
							{
								switch(mSubLevel)
								{
									case 1:
									passHits = 90;
									break;
									
									case 2:
									passHits = 110;
									break;
									
									case 3:
									passHits = 280;
									break;
								}
							}
							break;
							
							case 3:
							{
								switch(mSubLevel)
								{
									case 1:
									passHits = 100;
									break;
									
									case 2:
									passHits = 120;
									break;
									
									case 3:
									passHits = 300;
									break;
								}
							}
							break;

							case 4:
							{
								switch(mSubLevel)
								{
									case 1:
									passHits = 120;
									break;
									
									case 2:
									passHits = 160;
									break;
									
									case 3:
									passHits = 500;
									break;
								}
							}
							break;
						}
						if(mTotalScore >= passHits)
							mIsSuccess = true;
						else
							mIsSuccess = false;							
					}
					// Timings are refreshed before holes advance, and input is handled last, so
					// taps see this frame's standing holes.
					stepTimer(timego);
					stepOutAndIn();
					processInput(te);
					
					// Right-aligns the hit count by moving 8 px left per extra digit: 435 for 0-9,
					// 427 for 10-99, 419 up to 999, and 411 beyond.
					int x = 435;
					if(mTotalScore > 9 && mTotalScore < 100)
						x = 427;
					else if(mTotalScore > 99 && mTotalScore < 1000)
						x = 419;
					else if(mTotalScore > 999)
						x = 411;
					mInfoEngine.setInfoText("info_hits", "game_info_font", "" + mTotalScore, Color.rgb(145, 102, 74), x, 64);
					// doHit and bonus hits reset mChainShowTime, which keeps these texts up for
					// another 2 seconds.
					mChainShowTime += timego;
					if(mChainShowTime >= 2.0f)
					{
						mInfoEngine.removeInfoText("info_chain");
						mInfoEngine.removeInfoText("info_time");
					}
					
					DrawEngine.getInstance().Draw(mApp.getCanvasGraphic().getCanvas());
			}

		}
		catch(GameException ge)
		{
			ge.printStackTrace();
		}
	}

	/**
	 * Each frame this redraws every hole's wait and stand thresholds from the current sub-level's
	 * schedule and clock window. It also advances the counter that matches the hole's state: wait
	 * time for empty holes, stand time for standing ones. Holes that are rising, sinking or being
	 * hit accumulate nothing, and outside every window nothing changes that frame.
	 */
	private void stepTimer(float timestep)
	{
		switch(mSubLevel)
		{
			case 1:

			// There is no break after this window, but the later windows exclude its range, so
			// only one applies.
			if(mGameTimer >= 0 && mGameTimer < 15)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					// The thresholds are redrawn every frame, so a hole moves on the first frame
					// its counter reaches that frame's draw. Here that means a 3 to 5 s wait and a
					// 3 to 4 s stand.
					mHS[i].WAIT_TIME = (float)(Math.random() * 2) + 3;
					mHS[i].STAND_TIME = (float)(Math.random() * 1) + 3;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = 1;
			}

			if(mGameTimer >= 15 && mGameTimer < 30)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = (float)(Math.random() * 1) + 2;
					mHS[i].STAND_TIME = (float)(Math.random() * 0.5) + 1.5f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				// Math.round of a value in [2, 3) gives 2 or 3.
				mApearLimit = Math.round((float)(Math.random() * 1) + 2);
				break;
			}

			if(mGameTimer >= 30 && mGameTimer < 50)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = (float)(Math.random() * 2) + 1;
					mHS[i].STAND_TIME = (float)(Math.random() * 0.5) + 1;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				// Math.round(random) is 0 or 1, giving 4 or 5.
				mApearLimit = Math.round((float)Math.random()) + 4;
				break;
			}
			break;
			
			case 2:
			if(mGameTimer >= 0 && mGameTimer < 20)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					// A fixed 0.5 s wait refills empty holes quickly whenever the limit allows.
					mHS[i].WAIT_TIME = 0.5f;
					mHS[i].STAND_TIME = (float)(Math.random() * 0.5) + 1;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = Math.round((float)(Math.random() * 1) + 2);
				break;
			}
			
			if(mGameTimer >= 20 && mGameTimer < 60)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = 0.5f;
					mHS[i].STAND_TIME = (float)(0.2 * Math.random()) + 0.8f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				
				mApearLimit = Math.round((float)(Math.random() * 1) + 2);
				break;
			}
			
			if(mGameTimer >= 60 && mGameTimer < 70)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = 1;
					mHS[i].STAND_TIME = (float)(1.5 * Math.random()) + 0.5f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				// The final window lets 7 or 8 of the 9 holes be up at once.
				mApearLimit = Math.round((float)Math.random()) + 7;
			}
			break;
			
			case 3:
			if(mGameTimer >= 0 && mGameTimer < 15)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = (float)(Math.random() * 1) + 1.5f;
					mHS[i].STAND_TIME = (float)(Math.random() * 1) + 2;
					// Past 600 hits the stand time shrinks to 1 to 1.5 s, so targets leave sooner.
					if(mTotalScore > 600)
						mHS[i].STAND_TIME = (float)(Math.random() * 0.5) + 1;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = 2;
			}
			
			if(mGameTimer >= 15 && mGameTimer < 30)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = (float)(Math.random() * 1) + 1;
					mHS[i].STAND_TIME = (float)(Math.random() * 0.5) + 1.5f;
					if(mTotalScore > 600)
						mHS[i].STAND_TIME = (float)(0.6 * Math.random()) + 0.8f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = Math.round((float)Math.random()) + 3;
				break;
			}

			if(mGameTimer >= 30 && mGameTimer < 50)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = (float)(Math.random() * 0.5) + 1;
					mHS[i].STAND_TIME = 1;
					if(mTotalScore > 600)
						mHS[i].STAND_TIME = 0.8f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = Math.round((float)Math.random()) + 4;
				break;
			}
			
			if(mGameTimer >= 50 && mGameTimer < 70)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					mHS[i].WAIT_TIME = 1;
					mHS[i].STAND_TIME = (float)(0.2f * Math.random()) + 0.8f;

					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = Math.round((float)(Math.random() * 2) + 5);
				break;
			}

			if(mGameTimer >= 70 && mGameTimer <= 90)
			{
				for(int i = 0; i < mHS.length; ++i)
				{
					// Waits of 0 to 2 s, with 6 to 9 risen holes allowed, so at 9 every hole may
					// be occupied.
					mHS[i].WAIT_TIME = (float)(Math.random() * 2);
					mHS[i].STAND_TIME = (float)(0.6 * Math.random()) + 0.4f;
					if(mHS[i].IS_EMPTY)
						mHS[i].CUR_WAIT_TIME += timestep;
					else if(mHS[i].IS_STAND)
						mHS[i].CUR_STAND_TIME += timestep;
				}
				mApearLimit = Math.round((float)(3 * Math.random()) + 6);
			}
			break;
		}
	}

	/**
	 * Advances each hole's state machine in shuffled order, so no hole is favoured when the appear
	 * limit is tight. A state whose animation has ended, meaning the filter engine reports none
	 * for hole_N, settles: a rise becomes standing with a stand image, and a sink or hit becomes
	 * empty with no image. Then an empty hole whose wait has elapsed may start a rise, and a
	 * standing hole whose stand time has elapsed starts sinking.
	 */
	private void stepOutAndIn() throws GameException
	{
		Collections.shuffle(mHoleIDList, new Random());
		for(int k = 0; k < mHS.length; ++k)
		{
			int i = mHoleIDList.get(k);

			//processing finished out animation
			if(mHS[i].IS_OUTING && mAnimationFileterEngine.queryAnimationByItem("hole_" + i) == null)
			{
				mHS[i].IS_STAND = true;
				mHS[i].IS_EMPTY = false;
				mHS[i].IS_OUTING = false;
				mHS[i].IS_HITING = false;
				mHS[i].IS_INING = false;

				// Kind codes 0-5 and 12-13 have their own stand images. Any other code, which only
				// arises when joined, uses the man image.
				String res_stand = null;
				if(mHS[i].WHAT == 0)
					res_stand = "hy_m_stand";
				else if(mHS[i].WHAT == 1)
					res_stand = "hy_s_stand";
				else if(mHS[i].WHAT == 2)
					res_stand = "jm_m_stand";
				else if(mHS[i].WHAT == 3)
					res_stand = "jm_s_stand";
				else if(mHS[i].WHAT == 4)
					res_stand = "sl_m_stand";
				else if(mHS[i].WHAT == 5)
					res_stand = "sl_s_stand";
				else if(mHS[i].WHAT == 12)
					res_stand = "yz_m_stand";
				else if(mHS[i].WHAT == 13)
					res_stand = "yz_s_stand";
				else
					res_stand = "hole_stand_man";

				// Same hole-to-engine mapping as createLevel.
				if(i == 7)
					mNonPhysicsEngine2.getItemById("hole_" + i).setResourceId(res_stand);
				else if(i == 8)
					mNonPhysicsEngine3.getItemById("hole_" + i).setResourceId(res_stand);
				else if(i == 4)
					mNonPhysicsEngine25.getItemById("hole_" + i).setResourceId(res_stand);
				else
					mNonPhysicsEngine1.getItemById("hole_" + i).setResourceId(res_stand);
			}

			if(mHS[i].IS_INING && mAnimationFileterEngine.queryAnimationByItem("hole_" + i) == null)
			{
				mHS[i].IS_EMPTY = true;
				mHS[i].IS_STAND = false;
				mHS[i].IS_OUTING = false;
				mHS[i].IS_HITING = false;
				mHS[i].IS_INING = false;

				if(i == 7)
					mNonPhysicsEngine2.getItemById("hole_" + i).setResourceId(null);
				else if(i == 8)
					mNonPhysicsEngine3.getItemById("hole_" + i).setResourceId(null);
				else if(i == 4)
					mNonPhysicsEngine25.getItemById("hole_" + i).setResourceId(null);
				else
					mNonPhysicsEngine1.getItemById("hole_" + i).setResourceId(null);
			}

			// A finished hit empties the hole just as a finished sink does. WHAT is kept until the
			// next rise.
			if(mHS[i].IS_HITING && mAnimationFileterEngine.queryAnimationByItem("hole_" + i) == null)
			{
				mHS[i].IS_EMPTY = true;
				mHS[i].IS_STAND = false;
				mHS[i].IS_OUTING = false;
				mHS[i].IS_HITING = false;
				mHS[i].IS_INING = false;

				if(i == 7)
					mNonPhysicsEngine2.getItemById("hole_" + i).setResourceId(null);
				else if(i == 8)
					mNonPhysicsEngine3.getItemById("hole_" + i).setResourceId(null);
				else if(i == 4)
					mNonPhysicsEngine25.getItemById("hole_" + i).setResourceId(null);
				else
					mNonPhysicsEngine1.getItemById("hole_" + i).setResourceId(null);
			}

			//processing hole changes
			if(mHS[i].IS_EMPTY && mHS[i].CUR_WAIT_TIME >= mHS[i].WAIT_TIME)
			{
				//process appear limit
				int emptyCounts = 0;
				// Occupied means not empty, which includes rising, sinking and being hit, and the
				// hole under test counts as empty. With a limit of 2, one standing hole and one
				// sinking hole give 9 - 7 = 2, which is not below 2, so nothing rises.
				for(int j = 0; j < mHS.length; ++j)
				{
					if(mHS[j].IS_EMPTY)
						++emptyCounts;
				}

				// When over the limit CUR_WAIT_TIME is not cleared, so this hole rises as soon as
				// a slot frees.
				if(HOLECOUNTS - emptyCounts < mApearLimit)
				{
					mHS[i].IS_EMPTY = false;
					mHS[i].IS_STAND = false;
					mHS[i].IS_HITING = false;
					mHS[i].IS_INING = false;
					if(mAnimationFileterEngine.queryAnimationByItem("hole_" + i) == null)
					{
						// round(13 × r), or 18 when joined, gives 0-13 or 0-18. Values 0-11 halve
						// to the basic kinds 0-5. 12 and 13 survive only in sub-level 3 and are
						// otherwise redrawn as 0-5, while 14-18 stay and map to the man. For
						// example, r = 0.6 unjoined gives 8, which halves to 4.
						int what = (int)Math.round((mIsJoin ? 18 : 13) * Math.random());
						if(what <= 11)
							what = what / 2;
						else if(what == 12 || what == 13)
						{
							if(mSubLevel != 3)
								what = (int)Math.round(5 * Math.random());
						}
						mHS[i].WHAT = what;
						
						String anim_out = null;
						if(mHS[i].WHAT == 0)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_hy_m_out";	
						}
						else if(mHS[i].WHAT == 1)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_hy_s_out";	
						}
						else if(mHS[i].WHAT == 2)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_jm_m_out";	
						}
						else if(mHS[i].WHAT == 3)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_jm_s_out";	
						}
						else if(mHS[i].WHAT == 4)
						{	
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_sl_m_out";	
						}
						else if(mHS[i].WHAT == 5)
						{	
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_sl_s_out";	
						}
						else if(mHS[i].WHAT == 12)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_yz_m_out";	
						}
						else if(mHS[i].WHAT == 13)
						{
							SoundEngine.getInstance().playSound("sound_out2");
							anim_out = "anim_yz_s_out";	
						}
						else
						{
							// Codes outside the listed kinds get a different sound and the man
							// rise animation.
							SoundEngine.getInstance().playSound("sound_out4");
							anim_out = "anim_man_out";	
						}

						mAnimationFileterEngine.registFrameAnimation("hole_" + i, anim_out);
						mHS[i].IS_OUTING = true;
					}
					// This reset happens even when an animation was still running on the hole, so
					// it waits a full period again.
					mHS[i].CUR_WAIT_TIME = 0;
				}
			}

			// Stand time has elapsed, so the sink animation for the same kind starts.
			// CUR_STAND_TIME restarts for the next appearance.
			if(mHS[i].IS_STAND && mHS[i].CUR_STAND_TIME >= mHS[i].STAND_TIME)
			{
				mHS[i].IS_EMPTY = false;
				mHS[i].IS_STAND = false;
				mHS[i].IS_HITING = false;
				mHS[i].IS_OUTING = false;

				if(mAnimationFileterEngine.queryAnimationByItem("hole_" + i) == null)
				{
					String anim_in = null;
					if(mHS[i].WHAT == 0)
						anim_in = "anim_hy_m_in";	
					else if(mHS[i].WHAT == 1)
						anim_in = "anim_hy_s_in";	
					else if(mHS[i].WHAT == 2)
						anim_in = "anim_jm_m_in";	
					else if(mHS[i].WHAT == 3)
						anim_in = "anim_jm_s_in";	
					else if(mHS[i].WHAT == 4)
						anim_in = "anim_sl_m_in";	
					else if(mHS[i].WHAT == 5)
						anim_in = "anim_sl_s_in";	
					else if(mHS[i].WHAT == 12)
						anim_in = "anim_yz_m_in";	
					else if(mHS[i].WHAT == 13)
						anim_in = "anim_yz_s_in";	
					else
						anim_in = "anim_man_in";

					mAnimationFileterEngine.registFrameAnimation("hole_" + i, anim_in);
					mHS[i].IS_INING = true;
				}
				mHS[i].CUR_STAND_TIME = 0;
			}
		}
	}

	/**
	 * A drag moves the icecream cursor, and a fresh touch-down either presses the pause button or
	 * swings at the holes. The cursor is looked up as icecream in object layer 4, so the level
	 * script has to supply that object.
	 */
	private void processInput(TouchEvent te)throws GameException
	{
		// The cursor is drawn 30 px to the right of the finger.
		if(te != null && !te.IsTouchDown && !te.IsTouchUp && te.IsTouchDragged)
			mNonPhysicsEngine4.getItemById("icecream").setWorldPosition(te.TouchX + 30, te.TouchY);

		if(te != null && te.IsTouchDown && !te.IsTouchDragged)
		{
			ArrayList<EventItem> events = mMenuEngineGaming.QueryItems(te.TouchX, te.TouchY, 0, 0);
			if(events.size() > 0)
			{
				for(EventItem event : events)
				{
					// A pause tap is swallowed: no swing and no miss penalty.
					if(event.id.equals("p_id"))
					{
						SoundEngine.getInstance().playSound("sound_click");
						mIsPause = true;
						((IcecreamVsMonster)mApp).myHandler.sendEmptyMessage(IcecreamVsMonster.SHOWAD);
						return;
					}
				}
			}


			mNonPhysicsEngine4.getItemById("icecream").setWorldPosition(te.TouchX + 30, te.TouchY);
			// The swing animation starts only if the previous one has finished.
			if(mAnimationFileterEngine.queryAnimationByItem("icecream") == null)
			{
				mAnimationFileterEngine.registFrameAnimation("icecream", "hit_icecream");
			}

			//Translate touch point to object
			ArrayList<NonPhysicsObject> holes1 = mNonPhysicsEngine1.getItemsByType("hole");
			ArrayList<NonPhysicsObject> holes2 = mNonPhysicsEngine2.getItemsByType("hole");
			ArrayList<NonPhysicsObject> holes25 = mNonPhysicsEngine25.getItemsByType("hole");
			ArrayList<NonPhysicsObject> holes3 = mNonPhysicsEngine3.getItemsByType("hole");
			mHoles.clear();
			mHoles.addAll(holes1);
			mHoles.addAll(holes2);
			mHoles.addAll(holes25);
			mHoles.addAll(holes3);
			boolean isHitten = false;
			// Each hole's box is its world centre plus or minus half its size. Only standing holes
			// with no animation playing count. The loop does not stop at the first match, so a tap
			// over two overlapping standing boxes scores both.
			for(NonPhysicsObject npo : mHoles)
			{				
				float x1 = npo.getWorldCenter().x - npo.getWidth() / 2.0f;
				float x2 = npo.getWorldCenter().x + npo.getWidth() / 2.0f;
				float y1 = npo.getWorldCenter().y - npo.getHeight() / 2.0f;
				float y2 = npo.getWorldCenter().y + npo.getHeight() / 2.0f;
				// Ids have the form hole_N, and N must be 0 to 8 to index mHS.
				int holeIndex = Integer.parseInt(npo.getId().split("_")[1]);
				if(mHS[holeIndex].IS_STAND &&
					te.TouchX >= x1 && te.TouchX <= x2 &&
					te.TouchY >= y1 && te.TouchY <= y2)
				{
					mHS[holeIndex].IS_EMPTY = false;
					mHS[holeIndex].IS_STAND = false;
					mHS[holeIndex].IS_OUTING = false;
					mHS[holeIndex].IS_INING = false;
					if(mAnimationFileterEngine.queryAnimationByItem("hole_" + holeIndex) == null)
					{
						isHitten = true;
						SoundEngine.getInstance().playSound("sound_hit");
						
						String anim_hitten;
						// The hit animation is chosen by kind pair. Kinds 12 and 13 also give 0.5
						// s back on the count-up clock, with a floor of 0, and show the bonus
						// text.
						if(mHS[holeIndex].WHAT == 0 | mHS[holeIndex].WHAT == 1)
							anim_hitten = "anim_hy_hitten";
						else if(mHS[holeIndex].WHAT == 2 | mHS[holeIndex].WHAT == 3)
							anim_hitten = "anim_jm_hitten";
						else if(mHS[holeIndex].WHAT == 4 | mHS[holeIndex].WHAT == 5)
							anim_hitten = "anim_sl_hitten";
						else if(mHS[holeIndex].WHAT == 12 | mHS[holeIndex].WHAT == 13)
						{
							anim_hitten = "anim_yz_hitten";
							mGameTimer -= 0.5f;
							if(mGameTimer < 0)
								mGameTimer = 0;
							mInfoEngine.setInfoText("info_time", "game_time_font", "+0.5 seconds", Color.rgb(40,40,255), 38, 50);
							mChainShowTime = 0.0f;
						}
						else
							anim_hitten = "anim_man_hit";
								
						mAnimationFileterEngine.registFrameAnimation("hole_" + holeIndex, anim_hitten);
						mHS[holeIndex].IS_HITING = true;
						doHit();
					}
				}
			}

			// A miss ends the current chain. A chain longer than 1 banks 2 per link, so a chain of
			// 4 adds 8, and mHittenTime 0 stops the next hit from chaining.
			if(!isHitten)
			{
				SoundEngine.getInstance().playSound("sound_hitnull");
				if(mChain > 1)
					mChainScore += mChain * 2;
				mChain = 1;
				mInfoEngine.removeInfoText("info_chain");
				mHittenTime = 0;
			}
		}
	}

	/**
	 * Counts a hit and updates the chain: a hit within 1000 ms of the previous one extends it,
	 * otherwise the old chain is banked and a new one starts at 1. Hits 0.6 s and 0.5 s after
	 * their predecessors raise the chain to 2, then 3, and a hit 1.4 s later banks 3 × 2 = 6. From
	 * a chain of 5 on, each chained hit also gives 0.5 s back.
	 */
	private void doHit()
	{
		++mTotalScore;
		long ct = System.currentTimeMillis();
		if(ct - mHittenTime <= 1000)
		{
			++mChain;
			if(mChain > mHighchain)
				mHighchain = mChain;
			if(mChain >= 5)
			{
				mGameTimer -= 0.5f;
				if(mGameTimer < 0)
					mGameTimer = 0;
				mInfoEngine.setInfoText("info_time", "game_time_font", "+0.5 seconds", Color.rgb(40,40,255), 38, 50);
			}
			mChainShowTime = 0.0f;
			mInfoEngine.setInfoText("info_chain", "game_chain_font", mChain + " Chain", Color.rgb(255,248,143), 280, 50);
		}
		else
		{
			if(mChain > 1)
				mChainScore += mChain * 2;
			mChain = 1;
			mInfoEngine.removeInfoText("info_chain");
		}
		// Updated on every hit, so each gap is measured from the latest one.
		mHittenTime = ct;
	}

	/**
	 * Builds the scene for a level. It loads the level's script objects, places fixed decor on a
	 * 480 × 320 layout, picks the level's overlay, prepares the start, result and pause items, and
	 * puts each script object in its engine. score seeds the hit count (reStart passes 0), and
	 * isJoin widens the kind range in stepOutAndIn. On a GameException it logs and returns false.
	 */
	public boolean createLevel(int level, int score, boolean isJoin) 
	{
		try 
		{
			mLevel = level;
			mTotalScore = score;
			mIsJoin = isJoin;
			// Levels are keyed by the level number written as a string.
			GameLevel levelobject = ScriptsEngine.getInstance().getGameLevelMap().get(String.valueOf(mLevel));
			ScriptsEngine.getInstance().LoadLevelObjects(levelobject.Id);

			mMenuEngine.Reset();

			BackGroundDrawItem.Id = "IHit_scenes";
			BackGroundDrawItem.ResourceId = levelobject.BackgroudResourceId;
			BackGroundDrawItem.Width = 480;
			BackGroundDrawItem.Height = 320;
			BackGroundDrawItem.CenterX = 240;
			BackGroundDrawItem.CenterY = 160;
			mBackgroundEngine1.addToDrawList(BackGroundDrawItem);
			
			TimerDrawItem.Id = "timer_id";
			TimerDrawItem.ResourceId = "timer";
			TimerDrawItem.Width = 53;
			TimerDrawItem.Height = 53;
			TimerDrawItem.CenterX = 26;
			TimerDrawItem.CenterY = 291;
			mBackgroundEngine1.addToDrawList(TimerDrawItem);

			B21DrawItem.Id = "b21_id";
			B21DrawItem.ResourceId = "b21";
			B21DrawItem.Width = 103;
			B21DrawItem.Height = 163;
			B21DrawItem.CenterX = 110.5f;
			B21DrawItem.CenterY = 131.5f;
			mBackgroundEngine2.addToDrawList(B21DrawItem);

			B22DrawItem.Id = "b22_id";
			B22DrawItem.ResourceId = "b22";
			B22DrawItem.Width = 64;
			B22DrawItem.Height = 85;
			B22DrawItem.CenterX = 375;
			B22DrawItem.CenterY = 120.5f;
			mBackgroundEngine2.addToDrawList(B22DrawItem);

			B23DrawItem.Id = "b23_id";
			B23DrawItem.ResourceId = "b23";
			B23DrawItem.Width = 113;
			B23DrawItem.Height = 170;
			B23DrawItem.CenterX = 385.5f;
			B23DrawItem.CenterY = 128;
			mBackgroundEngine25.addToDrawList(B23DrawItem);

			B24DrawItem.Id = "b24_id";
			B24DrawItem.ResourceId = "b24";
			B24DrawItem.Width = 94;
			B24DrawItem.Height = 232;
			B24DrawItem.CenterX = 171;
			B24DrawItem.CenterY = 204;
			mBackgroundEngine25.addToDrawList(B24DrawItem);

			B25DrawItem.Id = "b25_id";
			B25DrawItem.ResourceId = "b25";
			B25DrawItem.Width = 86;
			B25DrawItem.Height = 148;
			B25DrawItem.CenterX = 319;
			B25DrawItem.CenterY = 162;
			mBackgroundEngine25.addToDrawList(B25DrawItem);

			B26DrawItem.Id = "b26_id";
			B26DrawItem.ResourceId = "b26";
			B26DrawItem.Width = 97;
			B26DrawItem.Height = 209;
			B26DrawItem.CenterX = 242.5f;
			B26DrawItem.CenterY = 203.5f;
			mBackgroundEngine25.addToDrawList(B26DrawItem);

			B27DrawItem.Id = "b27_id";
			B27DrawItem.ResourceId = "b27";
			B27DrawItem.Width = 480;
			B27DrawItem.Height = 76;
			B27DrawItem.CenterX = 240;
			B27DrawItem.CenterY = 57;
			mBackgroundEngine25.addToDrawList(B27DrawItem);

			B33DrawItem.Id = "b33_id";
			B33DrawItem.ResourceId = "b33";
			B33DrawItem.Width = 105;
			B33DrawItem.Height = 91;
			B33DrawItem.CenterX = 242.5f;
			B33DrawItem.CenterY = 65.5f;
			mBackgroundEngine3.addToDrawList(B33DrawItem);

			// Overlay by level. Level 4 adds a second layer, and an unknown level adds none.
			switch(mLevel)
			{
				case 1:
					B41DrawItem.Id = "spring_1_id";
					B41DrawItem.ResourceId = "spring_1";
					B41DrawItem.Width = 176;
					B41DrawItem.Height = 96;
					B41DrawItem.CenterX = 90;
					B41DrawItem.CenterY = 48;
					mBackgroundEngine4.addToDrawList(B41DrawItem);
					break;

				case 2:
					B41DrawItem.Id = "summer_1_id";
					B41DrawItem.ResourceId = "summer_1";
					B41DrawItem.Width = 480;
					B41DrawItem.Height = 105;
					B41DrawItem.CenterX = 240;
					B41DrawItem.CenterY = 52.5f;
					mBackgroundEngine4.addToDrawList(B41DrawItem);
					break;

				case 3:
					B41DrawItem.Id = "autumn_1_id";
					B41DrawItem.ResourceId = "autumn_1";
					B41DrawItem.Width = 480;
					B41DrawItem.Height = 89;
					B41DrawItem.CenterX = 240;
					B41DrawItem.CenterY = 44.5f;
					mBackgroundEngine4.addToDrawList(B41DrawItem);
					break;

				case 4:
					B41DrawItem.Id = "winter_1_id";
					B41DrawItem.ResourceId = "winter_1";
					B41DrawItem.Width = 480;
					B41DrawItem.Height = 257;
					B41DrawItem.CenterX = 240;
					B41DrawItem.CenterY = 191.5f;
					mBackgroundEngine4.addToDrawList(B41DrawItem);

					B42DrawItem.Id = "winter_2_id";
					B42DrawItem.ResourceId = "winter_2";
					B42DrawItem.Width = 480;
					B42DrawItem.Height = 114;
					B42DrawItem.CenterX = 240;
					B42DrawItem.CenterY = 57;
					mBackgroundEngine4.addToDrawList(B42DrawItem);
					break;
			}

			StartDrawItem.Id = "start_id";
			// The start banner image is named step<level>_<sublevel>, and step grows it from 0 ×
			// 0.
			StartDrawItem.ResourceId = "step" + mLevel + "_" + mSubLevel;
			StartDrawItem.Width = 0;
			StartDrawItem.Height = 0;
			StartDrawItem.CenterX = 245;
			StartDrawItem.CenterY = 172;
			mMenuEngine.addMenuToDraw(StartDrawItem);

			FailureDrawItem.Id = "f_id";
			FailureDrawItem.ResourceId = "failure_menubg";
			FailureDrawItem.Width = 306;
			FailureDrawItem.Height = 226;
			FailureDrawItem.CenterX = 240;
			// Both result panels start at CenterY 420, and step slides them to 160.
			FailureDrawItem.CenterY = 420;

			SuccessDrawItem.Id = "s_id";
			SuccessDrawItem.ResourceId = "success_menubg";
			SuccessDrawItem.Width = 306;
			SuccessDrawItem.Height = 226;
			SuccessDrawItem.CenterX = 240;
			SuccessDrawItem.CenterY = 420;

			PauseDrawItem.Id = "p_id";
			PauseDrawItem.ResourceId = "gaming_p";
			PauseDrawItem.Width = 44;
			PauseDrawItem.Height = 44;
			PauseDrawItem.CenterX = 452;
			PauseDrawItem.CenterY = 28;
			mMenuEngineGaming.addMenuToDraw(PauseDrawItem);

			// Objects with a null ObjectId, or one missing from the object map, are skipped. Holes
			// go to the engine for their index, and everything else, including the cursor, goes to
			// layer 4.
			for(LevelObject levelobj : levelobject.ObjectsList)
			{
				if(levelobj.ObjectId != null && ScriptsEngine.getInstance().getGameObjectMap().get(levelobj.ObjectId) != null)
				{
					GameObject gameobj = ScriptsEngine.getInstance().getGameObjectMap().get(levelobj.ObjectId);
					if(gameobj.Type.equals("hole"))
					{
						int whatHole = Integer.parseInt(levelobj.Id.split("_")[1]);
						if(whatHole == 4)
							mNonPhysicsEngine25.CreateObject(gameobj, levelobj, null);
						else if(whatHole == 7)
							mNonPhysicsEngine2.CreateObject(gameobj, levelobj, null);
						else if(whatHole == 8)
							mNonPhysicsEngine3.CreateObject(gameobj, levelobj, null);
						else
							mNonPhysicsEngine1.CreateObject(gameobj, levelobj, null);
					}
					else
						mNonPhysicsEngine4.CreateObject(gameobj, levelobj, null);
				}
			}

			return true;
		} 
		catch (GameException e) 
		{
			Log.e(e.function, e.message);
			return false;
		}

	}

	/**
	 * Averages the three sub-level ranks with integer division, so 3 + 2 + 2 = 7 gives 2. That
	 * value is kept as this session's rank for the level and merged into the stored comma list of
	 * four per-level ranks, keeping the higher of stored and session value for each. Unless this
	 * is the last level in the script, the stored unlocked level is then raised to mLevel + 1.
	 * GameExceptions are ignored.
	 */
	private void doScenesRank()
	{
		try
		{
			int rank = (mSubLevelRank[0] + mSubLevelRank[1] + mSubLevelRank[2]) / 3;
			Log.d("dddghgd", "    " + rank);
			m_hm_levelscore.put(mLevel, rank);
			String mStoredRank = GamingScenes.ReadSettings(mApp, Contants.RANK_FILE, 7);
			String[] mStoredRankScores = mStoredRank.split(",");
			String str_rank = "";
			int i = 1;
			// For example, stored values 1,0,0,0 with a session rank of 2 for level 2 write
			// 1,2,0,0.
			for(i = 1; i <= 4; ++i)
			{
				if(m_hm_levelscore.get(i) == null)
				{
					str_rank += mStoredRankScores[i - 1] + ",";
					continue;
				}
				else
				{
					int r = Integer.parseInt(mStoredRankScores[i - 1]);
					if(m_hm_levelscore.get(i) > r)
						str_rank += String.valueOf(m_hm_levelscore.get(i)) +  ",";
					else
						str_rank += mStoredRankScores[i - 1] +  ",";
				}
			}
			// Drops the trailing comma.
			str_rank = str_rank.substring(0, str_rank.length() - 1);
			GamingScenes.WriteSettings(mApp, Contants.RANK_FILE, str_rank);
			if(mLevel < ScriptsEngine.getInstance().getGameLevelMap().size())
			{
				String storedLevel = GamingScenes.ReadSettings(mApp, Contants.SCENES_FILE, 2);
				if(mLevel + 1 > Integer.parseInt(storedLevel.trim()))
					GamingScenes.WriteSettings(mApp, Contants.SCENES_FILE, String.valueOf(mLevel + 1));
			}
		}
		catch(GameException ne)
		{

		}


	}

	/**
	 * Resets round state and rebuilds the current level and sub-level with a hit count of 0.
	 * Banked sub-level results, mLevel, mSubLevel and mIsOver are kept. createLevel runs before
	 * the holes are reset, and the background track is restarted last.
	 */
	public void reStart()
	{
		mIsFTS = false;
		mIsAdShow = false;
		mAdTime = 0.0f;
		mGameTimer = 0;
		mStartFlag = false;
		createLevel(mLevel, 0, mIsJoin);
		mChainScore = 0;
		mHighchain = 0;
		mChain = 1;
		mIsTimeUp = false;
		mIsPause = false;
		mClickTimer = 0;
		acc = 2;
		// Back to 2 so the first-frame checks in the result branch fire again.
		accF = 2;
		accS = 2;
		accB = 2;

		for(int k = 0; k < mHS.length; ++k)
			mHS[k].reset();

		try
		{
			SoundEngine.getInstance().stopBackGround();
			SoundEngine.getInstance().playBackGround("music_bg1", true);
		}
		catch(GameException e)
		{

		}
	}

	/**
	 * Turns true when the player picks the menu from a result panel or the pause menu.
	 */
	public boolean isOver() 
	{
		return mIsOver;
	}

	/**
	 * Hit count of the current attempt.
	 */
	public int getScore()
	{
		return mTotalScore;
	}

	/**
	 * Per-hole flags and timers. The methods above keep at most one of IS_EMPTY, IS_STAND,
	 * IS_OUTING, IS_INING and IS_HITING set. The cycle is empty, outing, stand, then ining or
	 * hiting, then empty again.
	 */
	class HoleStatus
	{
		/**
		 * Thresholds in seconds, rewritten each frame by stepTimer.
		 */
		public float WAIT_TIME;
		public float STAND_TIME;
		
		/**
		 * Seconds accumulated toward those thresholds, reset to 0 when a threshold triggers.
		 */
		public float CUR_WAIT_TIME;
		public float CUR_STAND_TIME;

		public boolean IS_EMPTY;
		public boolean IS_STAND;
		public boolean IS_OUTING;
		public boolean IS_INING;
		public boolean IS_HITING;
		public boolean IS_LAUGHING;
		
		/**
		 * Kind code chosen on each rise. Codes 0-5 and 12-13 have their own images, and any other
		 * code uses the man.
		 */
		public int WHAT;

		public HoleStatus()
		{
			WAIT_TIME = 0;
			STAND_TIME = 0;
			CUR_WAIT_TIME = 0;
			CUR_STAND_TIME = 0;
			IS_EMPTY = true;
			IS_STAND = false;
			IS_OUTING = false;
			IS_INING = false;
			IS_HITING = false;
			IS_LAUGHING = false;
			WHAT = 0;
		}

		/**
		 * Sets the same values as the constructor, and reStart calls it for every hole.
		 */
		public void reset()
		{
			WAIT_TIME = 0;
			STAND_TIME = 0;
			CUR_WAIT_TIME = 0;
			CUR_STAND_TIME = 0;
			IS_EMPTY = true;
			IS_STAND = false;
			IS_OUTING = false;
			IS_INING = false;
			IS_HITING = false;
			IS_LAUGHING = false;
			WHAT = 0;
		}
	}

	/**
	 * Disposes the object engines and the animation filter, clears the decor and menu layers,
	 * stops music, and empties the DrawEngine's base engine list. Sound errors are ignored.
	 */
	public void Dispose()
	{
		mNonPhysicsEngine1.Dispose();
		mNonPhysicsEngine2.Dispose();
		mNonPhysicsEngine3.Dispose();
		mNonPhysicsEngine4.Dispose();
		mNonPhysicsEngine25.Dispose();
		mAnimationFileterEngine.Dispose();
		mBackgroundEngine1.Reset();
		mBackgroundEngine2.Reset();
		mBackgroundEngine3.Reset();
		mBackgroundEngine4.Reset();
		mBackgroundEngine25.Reset();
		mMenuEngine.Reset();
		mMenuEngineGaming.Reset();
		mMenuEngineForpause.Reset();
		try
		{
			SoundEngine.getInstance().stopBackGround();
		}
		catch(GameException ge)
		{

		}

		try 
		{
			DrawEngine.getInstance().ClearBaseEngine();
		} 
		catch (GameException e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Resets the animation filter engine and stops background music, leaving hole flags unchanged.
	 */
	public void pause()
	{
		mAnimationFileterEngine.Reset();	
		try
		{
			SoundEngine.getInstance().stopBackGround();
		}
		catch(GameException ge)
		{

		}
	}

	/**
	 * Restarts the background track music_bg1 without touching game state, and ignores sound
	 * errors.
	 */
	public void resume()
	{
		try
		{
			SoundEngine.getInstance().playBackGround("music_bg1", true);
		}
		catch(GameException ge)
		{

		}
	}
}
