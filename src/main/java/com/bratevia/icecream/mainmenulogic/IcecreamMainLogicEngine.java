/*
 * Runs the game's main menu screen: a title intro animation, a four-entry menu, a three-page help
 * slideshow, a settings overlay, and the building of player-photo animation frames. The
 * constructor registers six sub-engines with the shared DrawEngine, Initialize loads the
 * background and menu and starts the music, and Step is called once per frame with the current
 * touch and key events. Step is a state machine driven by boolean flags, and each branch ends with
 * one DrawEngine.Draw call. After start-game is tapped, isOver turns true once the white mask
 * ends, the caller reads getClickedCode, and revive clears the flags for the next visit. doPhoto
 * turns a camera snapshot file into bitmaps and registers the animations "anim_man_out",
 * "anim_man_in" and "anim_man_hit" with the ResourceEngine and ScriptsEngine singletons.
 */
package com.bratevia.icecream.mainmenulogic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Environment;
import android.util.Log;

import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.advanceengine.info.InfoEngine;
import com.bratevia.game.engines.advanceengine.menu.MenuEngine;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;
import com.bratevia.game.engines.singletonengine.draw.canvas.DrawEngine;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.engines.singletonengine.script.ScriptsEngine;
import com.bratevia.game.engines.singletonengine.script.entries.GameAnimation;
import com.bratevia.game.engines.singletonengine.script.entries.subentries.AnimationObject;
import com.bratevia.game.engines.singletonengine.sound.SoundEngine;
import com.bratevia.game.events.KeyEvent;
import com.bratevia.game.events.TouchEvent;
import com.bratevia.game.exception.GameException;
import com.bratevia.icecream.background.IcecreamBackgroundEngine;
import com.bratevia.icecream.icamera.ICamera;
import com.scoreloop.android.coreui.HighscoresActivity;

import java.util.ArrayList;

/**
 * Holds all per-visit menu state in fields, so Initialize must run before the first Step and after
 * every revive.
 */
public class IcecreamMainLogicEngine
{

    // ====================================================
    // the must variables for logic engine
    // ====================================================
    // indicate it can be recycled or not
    private boolean isOver      = false;

    // menu engine
    private MenuEngine                   mMenuEngine           = null;
    /**
     * Second menu engine, used only for the settings overlay. It is reset whenever a settings
     * button closes the overlay.
     */
    private MenuEngine                   mMenuEngine2          = null;

    // background engines
    private IcecreamBackgroundEngine     mBackgoundEngine      = null;
    /**
     * Receives the six title pieces during the intro. It is registered after mMenuEngine and
     * before mMenuEngine2 in the constructor.
     */
    private IcecreamBackgroundEngine     mBackgoundTitleEngine = null;
    /**
     * Shows the full-screen "teach1" to "teach3" images while help is active, and is reset after
     * the last one.
     */
    private IcecreamBackgroundEngine     mHelpEngine           = null;

    // info text engine
    private InfoEngine                   mInfoEngine           = null;

    // ====================================================
    // pointer to the gameapplication for easy usage
    // ====================================================
    protected GameApplication            mApp                  = null;

    // ====================================================
    // menu drawitem
    // ====================================================
    private DrawItem                     mTitle1Drawitem       = null;
    /**
     * Title pieces 2 to 4 drop into place one after another, piece 5 fades in, and piece 6 shrinks
     * from a 400-wide start.
     */
    private DrawItem                     mTitle2Drawitem       = null;
    private DrawItem                     mTitle3Drawitem       = null;
    private DrawItem                     mTitle4Drawitem       = null;
    private DrawItem                     mTitle5Drawitem       = null;
    private DrawItem                     mTitle6Drawitem       = null;

    /**
     * Menu entries start at left positions and slide right, in a cascade, to their final X values.
     */
    private DrawItem                     mStartgameDrawitem    = null;
    private DrawItem                     mHighscoreDrawitem    = null;
    private DrawItem                     mSettingDrawitem      = null;
    private DrawItem                     mHelpDrawitem         = null;

    /**
     * acc00 is the left-slide step of the title group and drops by 1 per frame. acc0 is the shrink
     * step of title 6 and rises by 1. acc1 to acc4 are the slide steps of the four menu entries
     * and rise by 3 per frame.
     */
    private float                        acc00, acc0, acc1, acc2, acc3, acc4;
    /**
     * mIsPreStep1Over turns true when the player touches after the title is assembled. mIsPreOver
     * turns true when the help entry reaches its final X, which ends the intro.
     */
    private boolean                      mIsPreStep1Over;
    private boolean                      mIsPreOver;

    // ====================================================
    // stored variables
    // ====================================================
    private String                       mMenuChoice;
    /**
     * Once set by start-game, Step only draws frames until the white mask finishes, then sets
     * isOver.
     */
    private boolean                      mIsToGameLoop;
    private boolean                      mIsHelp;
    private boolean                      mIsSetting;
    /**
     * Set when the camera button in settings is pressed. It is cleared by the other settings
     * buttons, or by doPhoto when no snapshot can be decoded.
     */
    private boolean                      mIsJoin;
    /**
     * Runs from 1 to 4. Values 1 to 3 name the help images "teach1" to "teach3", and 4 means all
     * three have been tapped through.
     */
    private int                          teachIndex;

    // ====================================================
    // constructor
    // ====================================================
    public IcecreamMainLogicEngine(GameApplication gameapp) throws GameException
    {
        super();

        this.mApp = gameapp;
        mMenuEngine = new MenuEngine();
        mMenuEngine2 = new MenuEngine();
        mBackgoundEngine = new IcecreamBackgroundEngine();
        mBackgoundTitleEngine = new IcecreamBackgroundEngine();
        mInfoEngine = new InfoEngine();
        mHelpEngine = new IcecreamBackgroundEngine();

        // Clears the draw engine's base-engine list before registering, so engines left from an
        // earlier screen are not combined with these six.
        DrawEngine.getInstance().ClearBaseEngine();
        DrawEngine.getInstance().RegisterBaseEngine(mBackgoundEngine);
        DrawEngine.getInstance().RegisterBaseEngine(mMenuEngine);
        DrawEngine.getInstance().RegisterBaseEngine(mBackgoundTitleEngine);
        DrawEngine.getInstance().RegisterBaseEngine(mMenuEngine2);
        DrawEngine.getInstance().RegisterBaseEngine(mInfoEngine);
        DrawEngine.getInstance().RegisterBaseEngine(mHelpEngine);

        // Stays empty until start-game or help is chosen. teachIndex starts at 1 so help opens on
        // "teach1".
        mMenuChoice = "";
        teachIndex = 1;
    }

    public void Initialize(String strMenuId) throws GameException
    {
        // Checked before the lookup is used below, so an unknown id fails with a
        // GameException.
        if (ScriptsEngine.getInstance().getGameMenuMap().get(strMenuId) == null)
        {
            throw new GameException("BallAndBoxMenuEngine.Initialize", "menu " + strMenuId + " not found");
        }

        // create background
        mBackgoundEngine.addToDrawList("menu_background",
                ScriptsEngine.getInstance().getGameMenuMap().get(strMenuId).BackGround, ScriptsEngine
                        .getInstance().getGameConfig().ResolutionX, ScriptsEngine.getInstance().getGameConfig().ResolutionY,
                ScriptsEngine.getInstance().getGameConfig().ResolutionX / 2, ScriptsEngine.getInstance().getGameConfig().ResolutionY / 2);

        // create menu
        mMenuEngine.createMenu(strMenuId);

        // Title 1 gets no fields here; Step sets its id and size while it grows. Titles 2 to 4 get
        // ids and start positions but no ResourceId, which Step assigns only when each one starts
        // to drop.
        mTitle1Drawitem = new DrawItem();
        mTitle2Drawitem = new DrawItem();
        mTitle3Drawitem = new DrawItem();
        mTitle4Drawitem = new DrawItem();
        mTitle2Drawitem.Id = "title_2";
        mTitle2Drawitem.Height = 105;
        mTitle2Drawitem.Width = 77;
        // Start X values work out to 185, 240 and 300, all at Y 180. Step then moves each down by
        // 12 per frame, for example title_2 goes 180, 192, 204, 216, 228, then is clamped to 225.
        mTitle2Drawitem.CenterX = 311 - 126;
        mTitle2Drawitem.CenterY = 120 + 60;
        mTitle3Drawitem.Id = "title_3";
        mTitle3Drawitem.Height = 94;
        mTitle3Drawitem.Width = 76;
        mTitle3Drawitem.CenterX = 311 - 71;
        mTitle3Drawitem.CenterY = 120 + 60;
        mTitle4Drawitem.Id = "title_4";
        mTitle4Drawitem.Height = 103;
        mTitle4Drawitem.Width = 69;
        mTitle4Drawitem.CenterX = 311 - 11;
        mTitle4Drawitem.CenterY = 120 + 60;
        mTitle5Drawitem = new DrawItem();
        // Title 5 starts fully transparent. Step adds 20 alpha per frame (0, 20, … 240, 260) and
        // clamps to 255, so the fade takes 13 frames.
        mTitle5Drawitem.AlphaForCanvas = 0;
        mTitle6Drawitem = new DrawItem();
        // A width of 400 doubles as a marker: Step pauses once while it is still 400, then shrinks
        // it toward 64.
        mTitle6Drawitem.Width = 400;

        // Final X values are set in Step: 341, 375.5, 383.5 and 314.5. The Y values here stay
        // fixed.
        mStartgameDrawitem = new DrawItem();
        mHighscoreDrawitem = new DrawItem();
        mSettingDrawitem = new DrawItem();
        mHelpDrawitem = new DrawItem();

        mStartgameDrawitem.Id = "title_startgame";
        mStartgameDrawitem.ResourceId = "title_startgame";
        mStartgameDrawitem.Width = 230;
        mStartgameDrawitem.Height = 66;
        mStartgameDrawitem.CenterX = 153;
        mStartgameDrawitem.CenterY = 231;

        mHighscoreDrawitem.Id = "title_highscore";
        mHighscoreDrawitem.ResourceId = "title_highscore";
        mHighscoreDrawitem.Width = 193;
        mHighscoreDrawitem.Height = 66;
        mHighscoreDrawitem.CenterX = 159.5f;
        mHighscoreDrawitem.CenterY = 112;

        mSettingDrawitem.Id = "title_option";
        mSettingDrawitem.ResourceId = "title_option";
        mSettingDrawitem.Width = 193;
        mSettingDrawitem.Height = 66;
        mSettingDrawitem.CenterX = 320 - 130;
        mSettingDrawitem.CenterY = 173;
        mHelpDrawitem.Id = "title_help";
        mHelpDrawitem.ResourceId = "title_help";
        mHelpDrawitem.Width = 193;
        mHelpDrawitem.Height = 66;
        mHelpDrawitem.CenterX = 153.5f;
        mHelpDrawitem.CenterY = 57;

        // Traced with these values, title 1 slides from X 240 by steps of 15, 14, … 9 to 156. The
        // eighth step of 8 overshoots to 148, so the snap-back shifts the group right by 7 and
        // leaves title 1 at 155.
        acc00 = 16;
        acc0 = 2;
        acc1 = 10;
        acc2 = 10;
        acc3 = 10;
        acc4 = 10;

        // Stopping first restarts "music_bg1" from scratch in a loop, even if it was already
        // playing.
        SoundEngine.getInstance().stopBackGround();
        SoundEngine.getInstance().playBackGround("music_bg1", true);

    }

    /**
     * Called once per frame. te may be null when no touch arrived. The nested flag checks pick one
     * stage per call, and every stage draws exactly once.
     */
    public void Step(TouchEvent te, KeyEvent ke)
    {

        // A GameException from any engine ends only this frame's work. It is logged, and the next
        // call carries on with the same flags.
        try
        {
            if (mIsPreOver == false)
            {
                // Second intro stage: the assembled title slides left, then the menu entries slide
                // in.
                if (mIsPreStep1Over == true)
                {
                    if (this.mTitle1Drawitem.CenterX > 155)
                    {
                        acc00 -= 1;
                        this.mTitle1Drawitem.CenterX -= acc00;
                        this.mTitle2Drawitem.CenterX -= acc00;
                        this.mTitle3Drawitem.CenterX -= acc00;
                        this.mTitle4Drawitem.CenterX -= acc00;
                        this.mTitle5Drawitem.CenterX -= acc00;
                        this.mTitle6Drawitem.CenterX -= acc00;
                        // Overshoot correction adds the same amount to every other piece before
                        // title 1 is pinned to 155, which keeps the pieces' spacing unchanged.
                        if (mTitle1Drawitem.CenterX < 155)
                        {
                            this.mTitle2Drawitem.CenterX += (155 - mTitle1Drawitem.CenterX);
                            this.mTitle3Drawitem.CenterX += (155 - mTitle1Drawitem.CenterX);
                            this.mTitle4Drawitem.CenterX += (155 - mTitle1Drawitem.CenterX);
                            this.mTitle5Drawitem.CenterX += (155 - mTitle1Drawitem.CenterX);
                            this.mTitle6Drawitem.CenterX += (155 - mTitle1Drawitem.CenterX);
                            this.mTitle1Drawitem.CenterX = 155;
                        }

                        mBackgoundTitleEngine.addToDrawList(this.mTitle1Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle2Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle3Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle4Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle5Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle6Drawitem);
                    } else
                    {
                        // With acc1 growing 13, 16, 19, … from 153, start-game passes 166, 182,
                        // 201, 223, 248, 276 and 307, then reaches exactly 341. From the next
                        // frame on it takes the clamp branch.
                        if (mStartgameDrawitem.CenterX < 341)
                        {
                            acc1 += 3;
                            mStartgameDrawitem.CenterX += acc1;
                            mMenuEngine.addMenuToDraw(mStartgameDrawitem);
                        } else
                        {
                            mStartgameDrawitem.CenterX = 341;
                            mMenuEngine.addMenuToDraw(mStartgameDrawitem);
                        }
                        // Each entry waits until the one before it passes X 200. Setting starts at
                        // 190, so highscore waits until setting has moved at least once.
                        if (mStartgameDrawitem.CenterX > 200)
                        {
                            if (mSettingDrawitem.CenterX < 375.5)
                            {
                                acc2 += 3;
                                mSettingDrawitem.CenterX += acc2;
                                mMenuEngine.addMenuToDraw(mSettingDrawitem);
                            } else
                            {
                                mSettingDrawitem.CenterX = 375.5f;
                                mMenuEngine.addMenuToDraw(mSettingDrawitem);
                            }
                        }

                        if (mSettingDrawitem.CenterX >= 200)
                        {
                            if (mHighscoreDrawitem.CenterX < 383.5)
                            {
                                acc3 += 3;
                                mHighscoreDrawitem.CenterX += acc3;
                                mMenuEngine.addMenuToDraw(mHighscoreDrawitem);
                            } else
                            {
                                mHighscoreDrawitem.CenterX = 383.5f;
                                mMenuEngine.addMenuToDraw(mHighscoreDrawitem);
                            }
                        }

                        if (mHighscoreDrawitem.CenterX >= 200)
                        {
                            if (mHelpDrawitem.CenterX < 314.5)
                            {
                                acc4 += 3;
                                mHelpDrawitem.CenterX += acc4;
                                mMenuEngine.addMenuToDraw(mHelpDrawitem);
                            } else
                            {
                                mHelpDrawitem.CenterX = 314.5f;
                                mMenuEngine.addMenuToDraw(mHelpDrawitem);
                                // Only the help entry reaching 314.5 ends the intro. Because of
                                // the cascade, this happens after the other three have started
                                // moving.
                                mIsPreOver = true;
                            }
                        }
                    }

                    DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                } else
                { 
                    // First intro stage. Title 1 grows by 26 in height per frame, with width equal
                    // to 1.26 times height. Once clamped to 311×246, the Width check keeps it in
                    // the else branch even though 246 is below 268.
                    if (mTitle1Drawitem.Height < 268 && mTitle1Drawitem.Width != 311)
                    {
                        mTitle1Drawitem.Id = "title_1";
                        mTitle1Drawitem.ResourceId = "title_1";
                        mTitle1Drawitem.Height += 26;
                        mTitle1Drawitem.Width = mTitle1Drawitem.Height * 1.26f;
                        mTitle1Drawitem.CenterX = 240;
                        mTitle1Drawitem.CenterY = 150;

                        mBackgoundTitleEngine.addToDrawList(this.mTitle1Drawitem);
                    } else
                    {
                        mTitle1Drawitem.Width = 311;
                        mTitle1Drawitem.Height = 246;
                        mBackgoundTitleEngine.addToDrawList(this.mTitle1Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle2Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle3Drawitem);
                        mBackgoundTitleEngine.addToDrawList(this.mTitle4Drawitem);
                        // After title 1 is full size, title 5 fades in. Titles 2 to 4 are drawn
                        // here at their start positions but have no ResourceId yet.
                        if (this.mTitle5Drawitem.AlphaForCanvas < 255)
                        {
                            mTitle5Drawitem.Id = "title_5";
                            mTitle5Drawitem.ResourceId = "title_5";
                            mTitle5Drawitem.Width = 311 - 70;
                            mTitle5Drawitem.Height = 246 - 102;
                            mTitle5Drawitem.AlphaForCanvas += 20;
                            mTitle5Drawitem.CenterX = 311 - 77;
                            mTitle5Drawitem.CenterY = 267 - 122;

                            if (mTitle5Drawitem.AlphaForCanvas > 255)
                                mTitle5Drawitem.AlphaForCanvas = 255;

                            mBackgoundTitleEngine.addToDrawList(this.mTitle5Drawitem);
                        } else
                        {
                            mTitle5Drawitem.AlphaForCanvas = 255;
                            mBackgoundTitleEngine.addToDrawList(this.mTitle5Drawitem);

                            // Blocks the game thread for 400 ms while title_2's ResourceId is
                            // still empty. The drop branch below assigns it on the first drop
                            // frame, so the pause happens once.
                            if (mTitle2Drawitem.ResourceId.equals(""))
                            {
                                try
                                {
                                    Thread.sleep(400);
                                } catch (Exception e)
                                {

                                }
                            }

                            // Titles 2, 3 and 4 drop 12 per frame to Y 225, 240 and 230. Each
                            // waits until the previous one is clamped.
                            if (mTitle2Drawitem.CenterY < 225)
                            {
                                mTitle2Drawitem.ResourceId = "title_2";
                                mTitle2Drawitem.CenterY += 12;
                                mBackgoundTitleEngine.addToDrawList(this.mTitle2Drawitem);
                            } else
                            {
                                mTitle2Drawitem.CenterY = 225;
                                mBackgoundTitleEngine.addToDrawList(this.mTitle2Drawitem);

                                if (mTitle3Drawitem.CenterY < 240)
                                {
                                    mTitle3Drawitem.ResourceId = "title_3";
                                    mTitle3Drawitem.CenterY += 12;
                                    mBackgoundTitleEngine.addToDrawList(this.mTitle3Drawitem);
                                } else
                                {
                                    mTitle3Drawitem.CenterY = 240;
                                    mBackgoundTitleEngine.addToDrawList(this.mTitle3Drawitem);

                                    if (mTitle4Drawitem.CenterY < 230)
                                    {
                                        mTitle4Drawitem.ResourceId = "title_4";
                                        mTitle4Drawitem.CenterY += 12;
                                        mBackgoundTitleEngine.addToDrawList(this.mTitle4Drawitem);
                                    } else
                                    {
                                        mTitle4Drawitem.CenterY = 230;
                                        mBackgoundTitleEngine.addToDrawList(this.mTitle4Drawitem);

                                        // The second one-off 400 ms pause, taken only on the frame
                                        // before title 6 first shrinks.
                                        if (mTitle6Drawitem.Width == 400)
                                        {
                                            try
                                            {
                                                Thread.sleep(400);
                                            } catch (Exception e)
                                            {

                                            }
                                        }

                                        // With acc0 growing 3, 4, 5, …, the width goes 397, 393,
                                        // 388, … and height stays at twice the width. After 24
                                        // frames the width is 52, and the next frame clamps it to
                                        // 64×128.
                                        if (mTitle6Drawitem.Width > 64)
                                        {
                                            mTitle6Drawitem.Id = "title_6";
                                            mTitle6Drawitem.ResourceId = "title_6";
                                            acc0 += 1;
                                            mTitle6Drawitem.Width = mTitle6Drawitem.Width - acc0;
                                            mTitle6Drawitem.Height = mTitle6Drawitem.Width * 2;
                                            mTitle6Drawitem.CenterX = 478 - 120;
                                            mTitle6Drawitem.CenterY = 270 - 122;

                                            mBackgoundTitleEngine.addToDrawList(this.mTitle6Drawitem);
                                        } else
                                        {
                                            mTitle6Drawitem.Width = 64;
                                            mTitle6Drawitem.Height = 128;

                                            mBackgoundTitleEngine.addToDrawList(this.mTitle6Drawitem);

                                            // The prompt is set on every frame once the title is
                                            // complete. A touch-down removes it and switches to
                                            // the slide stage.
                                            mInfoEngine.setInfoText("info_touch", "game_touch_font", "touch to start",
                                                    Color.WHITE, 315, 33);

                                            if (te != null && te.IsTouchDown)
                                            {
                                                mInfoEngine.removeInfoText("info_touch");
                                                mIsPreStep1Over = true;
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    }
                    DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                }
            } else
            {
                // After start-game only the mask animation runs. isOver is raised once the white
                // mask is no longer active, so the caller can leave this screen.
                if (mIsToGameLoop)
                {
                    DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                    if (!DrawEngine.getInstance().isWhiteMasking())
                    {
                        this.isOver = true;
                    }
                } else
                {
                    if (mIsHelp)
                    {

                        // remove help background when all intros are over
                        if (!DrawEngine.getInstance().isBlackMasking() && this.teachIndex == 4)
                        {
                            mHelpEngine.Reset();
                            mIsHelp = false;
                        }

                        // add the help background when every intro come
                        if (!DrawEngine.getInstance().isWhiteMasking() && this.teachIndex < 4)
                        {
                            mHelpEngine.addToDrawList("teach" + teachIndex, "teach" + teachIndex, 480, 320, 480 / 2, 320 / 2);

                            if (te != null && te.IsTouchDown)
                            {
                                // Each touch-down moves to the next image. On reaching 4, the
                                // three teach bitmaps are released and the black mask starts the
                                // return to the menu.
                                teachIndex += 1;
                                if (teachIndex > 3)
                                {
                                    // release the bitmap resources
                                    for (int item_index = 1; item_index < 4; item_index++)
                                    {
                                        ResourceEngine.getInstance().removeBitmapResource("teach" + item_index);
                                    }

                                    // use black mask
                                    DrawEngine.getInstance().useBlackMask();
                                }
                            }
                        }

                        DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                    } else if (mIsSetting)
                    {
                        // Three fixed touch rectangles. The top one (Y 99 to 153) opens the
                        // ICamera activity and turns join on. The other two close the overlay and
                        // turn join off.
                        if (te != null && te.IsTouchDown)
                        {
                            if (te.TouchX >= 130 && te.TouchX <= 350 && te.TouchY >= 166 && te.TouchY <= 220)
                            {
                                SoundEngine.getInstance().playSound("sound_click");
                                mMenuEngine2.Reset();
                                mIsSetting = false;
                                mIsJoin = false;
                            }

                            if (te.TouchX >= 130 && te.TouchX <= 350 && te.TouchY >= 99 && te.TouchY <= 153)
                            {
                                SoundEngine.getInstance().playSound("sound_click");
                                isOver = false;
                                this.mApp.startActivity(new Intent(this.mApp, ICamera.class));
                                mMenuEngine2.Reset();
                                mIsSetting = false;
                                mIsJoin = true;
                            }

                            if (te.TouchX >= 329 && te.TouchX <= 369 && te.TouchY >= 218 && te.TouchY <= 258)
                            {
                                SoundEngine.getInstance().playSound("sound_click");
                                mMenuEngine2.Reset();
                                mIsSetting = false;
                                mIsJoin = false;
                            }
                        }

                        DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                    } else
                    {
                        // Reset on every plain-menu frame, so each visit to help starts again at
                        // "teach1".
                        this.teachIndex = 1;
                        if (te != null && te.IsTouchDown)
                        {
                            float fTouch_x, fTouch_y;

                            fTouch_x = te.TouchX;
                            fTouch_y = te.TouchY;

                            // check which menu got it
                            ArrayList<EventItem> clickitems = mMenuEngine.QueryItems(fTouch_x, fTouch_y, 0, 0);

                            for (EventItem ei : clickitems)
                            {
                                Log.d("MenuEngine", ei.id + " clicked");

                                // find the click menu
                                if (ei.id.equals("title_highscore"))
                                {
                                    // show the highscores
                                    SoundEngine.getInstance().playSound("sound_click");
                                    // Opens the Scoreloop highscores screen as a separate
                                    // activity. This screen's flags are unchanged, so the menu
                                    // continues when it returns.
                                    this.mApp.startActivity(new Intent(this.mApp, HighscoresActivity.class));
                                    isOver = false;                                    
                                    continue;
                                }
                                if (ei.id.equals("title_startgame"))
                                {
                                    // load all the bitmap resources
                                    SoundEngine.getInstance().playSound("sound_click");
                                    // With join on, the photo animations are built before the game
                                    // starts. A failure is ignored, and the game starts anyway.
                                    if(mIsJoin)
                                    {
                                        try
                                        {
                                            doPhoto();
                                        } catch (GameException e)
                                        {                                            
                                        }
                                    }
                                    
                                    // start the game
                                    DrawEngine.getInstance().useWhiteMask();
                                    mIsToGameLoop = true;
                                    // "title_startgame" is what the caller reads through
                                    // getClickedCode once isOver turns true.
                                    mMenuChoice = ei.id;
                                    continue;
                                }

                                if (ei.id.equals("title_option"))
                                {
                                    // show the settings menu
                                    SoundEngine.getInstance().playSound("sound_click");
                                    // Picks the camera or default overlay by the join flag. It is
                                    // sized 292×233 and centred at (240,160).
                                    mMenuEngine2.addMenuToDraw(mIsJoin ? "menu_setting_camera" : "menu_setting_default",
                                            mIsJoin ? "menu_setting_camera" : "menu_setting_default", 320 - 28, 233, 480 / 2, 320 / 2);
                                    mIsSetting = true;
                                    continue;
                                }

                                if (ei.id.equals("title_help"))
                                {
                                    SoundEngine.getInstance().playSound("sound_click");
                                    // Only starts the white mask here. The help branch shows
                                    // "teach1" once the mask has ended.
                                    DrawEngine.getInstance().useWhiteMask();
                                    mIsHelp = true;
                                    mMenuChoice = ei.id;
                                }

                            }
                        }

                        DrawEngine.getInstance().Draw(this.mApp.getCanvasGraphic().getCanvas());
                    }
                }
            }

        } catch (GameException e)
        {
            // Only the message is logged, under a fixed tag.
            Log.d("eeee", e.getMessage());
        }

    }

    /**
     * Decodes "camera_ihit_snap.jpg" from the external storage root at half size, scales it to
     * 80×60, and rotates it to a 60×80 portrait with a two-pixel border. It then builds seven
     * 120×120 rise frames and seven hit frames, registers them as bitmap resources, and puts three
     * animations into the ScriptsEngine map.
     */
    private void doPhoto() throws GameException
    {
        // Blank 120×120 template, copied for every frame and recycled after the last copy.
        Bitmap holeempty = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_4444);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 decodes half the width and half the height, which cuts decode memory
        // before the further downscale.
        options.inSampleSize = 2;

        Bitmap man = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/camera_ihit_snap.jpg",options);

        // Without a decodable file, join is switched off, so later resume and start-game calls
        // skip doPhoto. Nothing is registered, and only the GC request runs.
        if(man == null)
            this.mIsJoin = false;
        
        if (man != null)
        {
            Bitmap bb = Bitmap.createScaledBitmap(man, 80, 60, false);
            man.recycle();
            
            Matrix m = new Matrix();
            // A 90° turn about the centre (40,30) of the 80×60 image gives a bitmap 60 wide and 80
            // tall.
            m.postRotate(90f, 40, 30);
            Bitmap mt = Bitmap.createBitmap(bb, 0, 0, bb.getWidth(), bb.getHeight(), m, false);
            bb.recycle();
            
            // 120 entries cover a 60×2 strip for the top and bottom rows. The 160 entries below
            // cover a 2×80 strip for the left and right columns.
            int reds[] =new int[120];
            for(int i = 0 ; i< reds.length; i++)
            {
                reds[i] = Color.argb(255, 220, 186, 215);
            }
            
            int reds2[] =new int[160];
            for(int i = 0 ; i< reds2.length; i++)
            {
                reds2[i] = Color.argb(255, 220, 186, 215);
            }
            
            // Paints rows 0–1 and 78–79, then columns 0–1 and 58–59, which frames the 60×80 photo.
            mt.setPixels(reds, 0, 60, 0, 0, 60, 2);
            mt.setPixels(reds, 0, 60, 0, 78, 60, 2);
            
            mt.setPixels(reds2, 0, 2, 0, 0, 2, 80);
            mt.setPixels(reds2, 0, 2, 58, 0, 2, 80);
            
            
            // A 4800-entry pixel copy of the framed photo, reused for every upright frame after mt
            // is recycled.
            int[] colors = new int[mt.getWidth() * mt.getHeight()];
            mt.getPixels(colors, 0, mt.getWidth(), 0, 0, mt.getWidth(), mt.getHeight());
            
            GameAnimation gaout = new GameAnimation();
            gaout.loop = 1;
            GameAnimation gain = new GameAnimation();
            gain.loop = 1;
            
            Bitmap animMan[] = new Bitmap[7];

            for (int i = 0; i < animMan.length; i++)
            {
                animMan[i] = holeempty.copy(Bitmap.Config.ARGB_4444, true);
                // Frame i copies the photo's top (i+2)×10 rows into X 42 to 101, ending at Y 105.
                // Frame 0 shows 20 rows at Y 85 to 104, and frame 6 shows all 80 rows from Y 25.
                animMan[i].setPixels(colors, 0, mt.getWidth(), 42, 105 - ((i + 2) * 10), mt.getWidth(), (i + 2) * 10);

                AnimationObject aoout = new AnimationObject();
                aoout.ResourceId = "anim_man_out" + (i+1);
                aoout.Duration = 15;
                aoout.Angle = 0;
                aoout.Width = 120;
                aoout.Height = 120;
                ResourceEngine.getInstance().addBitmapResource(aoout.ResourceId, animMan[i]);
                gaout.AnimationList.add(aoout);


                AnimationObject aoin = new AnimationObject();
                // The in-frames share the out-frames' bitmaps under reversed names, and each is
                // inserted at the front. The finished list runs anim_man_in1 (full photo) down to
                // anim_man_in7 (20 rows), the out-sequence reversed.
                aoin.ResourceId = "anim_man_in" + (7-i);
                aoin.Duration = 15;
                aoin.Angle = 0;
                aoin.Width = 120;
                aoin.Height = 120;
                ResourceEngine.getInstance().addBitmapResource(aoin.ResourceId, animMan[i]);
                gain.AnimationList.add(0,aoin);
                
                
                // The full-height frame is also registered as "hole_stand_man", the same bitmap
                // under a third id.
                if( i == 6)
                {
                    ResourceEngine.getInstance().addBitmapResource("hole_stand_man", animMan[i]);
                }
            }

            // Map put replaces any animation stored earlier under these keys, so each doPhoto call
            // overrides the previous frames.
            ScriptsEngine.getInstance().getGameAnimationMap().put("anim_man_out", gaout);
            ScriptsEngine.getInstance().getGameAnimationMap().put("anim_man_in", gain);
            

            Bitmap animhit30,animhit60,animhit30r; 
            
            Matrix mx = new Matrix();
            // Each tilt pivots at the photo's bottom centre (30,80): −6°, −10° and +10°. Each
            // rotated bitmap is larger than 60×80 to hold the tilted corners.
            mx.postRotate(-6, mt.getWidth()/2, mt.getHeight());
            animhit30 = Bitmap.createBitmap(mt, 0, 0, mt.getWidth(), mt.getHeight(), mx, false);
            int[] colors30 = new int[animhit30.getWidth() * animhit30.getHeight()];
            animhit30.getPixels(colors30, 0, animhit30.getWidth(), 0, 0, animhit30.getWidth(), animhit30.getHeight());
            
            mx.reset();
            mx.postRotate(-10, mt.getWidth()/2, mt.getHeight());
            animhit60 = Bitmap.createBitmap(mt, 0, 0, mt.getWidth(), mt.getHeight(), mx, false);
            int[] colors60 = new int[animhit60.getWidth() * animhit60.getHeight()];
            animhit60.getPixels(colors60, 0, animhit60.getWidth(), 0, 0, animhit60.getWidth(), animhit60.getHeight());

            mx.reset();
            mx.postRotate(10, mt.getWidth()/2, mt.getHeight());
            animhit30r = Bitmap.createBitmap(mt, 0, 0, mt.getWidth(), mt.getHeight(), mx, false);
            int[] colors30r = new int[animhit30r.getWidth() * animhit30r.getHeight()];
            animhit30r.getPixels(colors30r, 0, animhit30r.getWidth(), 0, 0, animhit30r.getWidth(), animhit30r.getHeight());
            
            
            // Hit sequence: frames 0, 4 and 6 upright, 1 and 3 tilted −6°, 2 tilted −10°, and 5
            // tilted +10°.
            Bitmap animManHit[] = new Bitmap[7];

            for (int i = 0; i < animManHit.length; i++)
            {
                animManHit[i] = holeempty.copy(Bitmap.Config.ARGB_4444, true);         
            }
            
            // Recycled only after the last copy of the template is made.
            holeempty.recycle();
            
            // upright frames
            animManHit[0].setPixels(colors, 0, mt.getWidth(), 42, 25, mt.getWidth(), mt.getHeight());
            
            animManHit[4].setPixels(colors, 0, mt.getWidth(), 42, 25, mt.getWidth(), mt.getHeight());
        
            animManHit[6].setPixels(colors, 0, mt.getWidth(), 42, 25, mt.getWidth(), mt.getHeight());

            // mt is recycled after its last use here. The tilted frames below read their sizes
            // from their own rotated bitmaps.
            mt.recycle();
            
            // tilted frames
            animManHit[1].setPixels(colors30, 0, animhit30.getWidth(), 102
                    - animhit30.getWidth()
                    - (int) Math.round((30 * (1 - Math.cos(Math.toRadians(6)))))
                    , 105 - animhit30.getHeight() + (int) Math.round((30 * (Math.sin(Math.toRadians(6)))))
                    , animhit30.getWidth(), animhit30.getHeight());            

            animManHit[2].setPixels(colors60, 0, animhit60.getWidth(), 102
                    - animhit60.getWidth()
                    - (int) Math.round((30 * (1 - Math.cos(Math.toRadians(10))))) 
                    , 105 - animhit60.getHeight() + (int) Math.round((30 * (Math.sin(Math.toRadians(10)))))
                    , animhit60.getWidth(), animhit60.getHeight());

            animManHit[3].setPixels(colors30, 0, animhit30.getWidth(), 102
                    - animhit30.getWidth()
                    - (int) Math.round((30 * (1 - Math.cos(Math.toRadians(6))))) 
                    , 105 - animhit30.getHeight() + (int) Math.round((30 * (Math.sin(Math.toRadians(6)))))
                    , animhit30.getWidth(), animhit30.getHeight());          
            
            // The +10° frame keeps its left edge at X 42, plus a rounded correction that is 0, and
            // drops by 5 like the −10° frame.
            animManHit[5].setPixels(colors30r, 0, animhit30r.getWidth(), (int) Math.round((30 * (1 - Math.cos(Math.toRadians(10))))) 
                    + 42
                    , 105 - animhit30r.getHeight() + (int) Math.round((30 * (Math.sin(Math.toRadians(10)))))
                    , animhit30r.getWidth(), animhit30r.getHeight());            
                            
            
            GameAnimation gahit = new GameAnimation();
            gahit.loop = 1;

            for (int i = 0; i < animManHit.length; i++)
            {

                AnimationObject aohit = new AnimationObject();
                aohit.ResourceId = "anim_man_hit" + (i+1);
                // Hit frames last 80 each, against 15 for the rise and sink frames.
                aohit.Duration = 80;
                aohit.Angle = 0;
                aohit.Width = 120;
                aohit.Height = 120;
                ResourceEngine.getInstance().addBitmapResource(aohit.ResourceId, animManHit[i]);
                gahit.AnimationList.add(aohit);

               
            }

            ScriptsEngine.getInstance().getGameAnimationMap().put("anim_man_hit", gahit);
            
            // The rotated sources can be recycled because their pixels were already copied into
            // the hit frames.
            animhit30.recycle();
            animhit60.recycle();
            animhit30r.recycle();
        }
        
        // Asks for a collection after the many temporary bitmaps created above.
        System.gc();
    }

    /**
     * True only after the start-game white mask has ended; revive clears it, and with it the
     * start-game and intro flags, so that Initialize shows the intro and menu again.
     */
    public boolean isOver()
    {
        return isOver;
    }

    /**
     * The join, help and setting flags are kept. Title and menu positions and slide speeds are
     * rebuilt only when Initialize runs again.
     */
    public void revive()
    {
        isOver = false;
        mIsToGameLoop = false;
        mIsPreOver = false;
        mIsPreStep1Over = false;
    }

    /**
     * Returns "" until start-game or help is chosen, then that entry's id.
     */
    public String getClickedCode()
    {
        return mMenuChoice;
    }

    /**
     * Lets the caller overwrite the recorded choice, for example to clear it after handling.
     */
    public void setClickedCode(String code)
    {
        mMenuChoice = code;
    }

    /**
     * True after the camera button in settings, as long as no later doPhoto call failed to decode
     * the snapshot.
     */
    public boolean isJoin()
    {
        return mIsJoin;
    }

    /**
     * Clears the menu and removes every base engine from the shared DrawEngine, so this screen no
     * longer draws. A failure only prints the stack trace.
     */
    public void doDispose()
    {
        if (mMenuEngine != null)
            mMenuEngine.clearAllMenu();

        try
        {
            DrawEngine.getInstance().ClearBaseEngine();
        } catch (GameException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the main menu's items. The draw registrations and flags stay, and the method
     * returns true in every case.
     */
    public boolean doReset()
    {
        if (mMenuEngine != null)
            mMenuEngine.clearAllMenu();
        
        return true;
    }

    /**
     * Stops the background music, ignoring any engine error. resume does not restart it.
     */
    public void pause()
    {
        try
        {
            SoundEngine.getInstance().stopBackGround();
        } catch (GameException e)
        {

        }
    }

    /**
     * While join is on, rebuilds the photo animations from the snapshot file on every resume call.
     * Errors are ignored, as in start-game.
     */
    public void resume()
    {
        if (mIsJoin)
        {
            try
            {
                doPhoto();
            } catch (GameException e)
            {

            }
        }

    }

}
