/*
 * Singleton renderer that maps a fixed design resolution onto the real screen with one uniform
 * scale and centred letterboxing, computed once when Initialize builds the instance. On each Draw,
 * registered base engines supply DrawItems for the visible world window, and registered filter
 * engines rewrite each list. DrawItem then turns every item into a line, text or bitmap. After the
 * items, Draw paints the letterbox bars and any running white fade, black fade or circle switch.
 * Each transition advances one step per frame and is idle at -1.
 */
package com.bratevia.game.engines.singletonengine.draw.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.Log;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.application.GameApplication;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.interfaces.BaseEngineInterface;
import com.bratevia.game.engines.interfaces.EngineInterface;
import com.bratevia.game.engines.interfaces.FilterEngineInerface;
import com.bratevia.game.engines.singletonengine.resource.ResourceEngine;
import com.bratevia.game.exception.GameException;

import java.io.InputStream;
import java.util.ArrayList;

public class DrawEngine
implements EngineInterface
{
    /**
     * DrawEngine 单子
     */
    private static DrawEngine mDrawEngine = null;

    /**
     * Application相关
     */
    private GameApplication mGApp = null;

	/**
	 * 数据相关
	 */
    
    /**
     * 当前的屏幕坐标相对于世界坐标的相对偏移
     */
    private int mOffsetX = 0;
	private int mOffsetY = 0;

	/**
     * 在屏幕坐标内,坐标等比缩放的偏移
     */
	private float mScreenWidth = 0;
    private float mScreenHeight = 0;
    /**
     * Design resolution the game lays out in. Item coordinates in this space are multiplied by
     * mScaleX/mScaleY and shifted by mScaleOffsetX/Y to reach screen pixels.
     */
    private float mResolutionWidth = 0;
    private float mResolutionHeight = 0;
    private float mScaleX = 0;
    private float mScaleY = 0;
    private float mScaleOffsetX = 0;
    private float mScaleOffsetY = 0;

    /**
     * Shared matrix, reset and rebuilt for each bitmap item and for the circle switch, so it
     * carries nothing between draws.
     */
    private Matrix  mx  = null;
    private Paint   mBitmapPaint = null;
    private Paint mLinePaint = null;
    private Paint mCornerPaint = null;
    private Bitmap circle = null;
    /**
     * Screen position of the previous line point in the current frame; (-1,-1) means no point yet.
     */
    private Vector2 mPreLinePoint = null;
    
    /**
     * When true, letterbox bars are painted and the fades cover only the scaled design area
     * instead of the whole screen.
     */
    private boolean mIsUseEdge;

	/**
	 * 引擎相关
	 */

	private boolean mDontScaleBMP;
	/**
	 * Drawn in registration order; every filter engine processes each base engine's item list
	 * before that list is drawn.
	 */
	private ArrayList<BaseEngineInterface> mEngineList;
	private ArrayList<FilterEngineInerface> mFilterEngineList;

    private DrawEngine(GameApplication GApp,
    		int resolutionwidth,int resolutionheight
    		,int screenwidth, int screenheight,boolean isUseEdge) throws GameException
    {
        try
        {
        	mIsUseEdge = isUseEdge;
            mEngineList = new ArrayList<BaseEngineInterface>();
            mFilterEngineList = new ArrayList<FilterEngineInerface>();
            mScreenWidth = screenwidth;
            mScreenHeight = screenheight;
            mResolutionWidth = resolutionwidth;
            mResolutionHeight = resolutionheight;
            mGApp = GApp;
            mBitmapPaint = new Paint();
            mBitmapPaint.setAntiAlias(true);
            mLinePaint = new Paint();
            mLinePaint.setColor(Color.WHITE);
            mLinePaint.setStrokeWidth(1.5f);

            mCornerPaint = new Paint();
            mCornerPaint.setStyle(Style.FILL);
            mCornerPaint.setColor(Color.BLACK);

            mx = new Matrix();
            mPreLinePoint = new Vector2(-1,-1);

            // A value of -1 marks each transition idle.
            whitemask = -1;
            blackmask = -1;
            circlesize = -1F;
            circlesizeAcc = 1f;
            // Any failure here, including a missing asset, is rethrown as a GameException, so no
            // instance is created.
            InputStream is = mGApp.getAssets().open("data/switch/circleswitch.png");
            circle = BitmapFactory.decodeStream(is);
            is.close();
            // The result is ignored: with a non-positive screen size, scales and offsets stay 0.
            CalScale();

        } catch (Exception e) {
            throw new GameException("DrawEngine", "circle switch not loaded: " + e.getMessage());
        }
    }

    /**
     * Creates the instance only on the first call and returns true. Later calls return false and
     * ignore their arguments until Dispose clears the instance.
     */
    public static boolean Initialize(GameApplication GApp
    		,int resolutionwidth,int resolutionheight
    		,int screenwidth,int screenheight,boolean isUseEdge) throws GameException
    {
        boolean result = false;

		if(mDrawEngine == null)
        {
            Log.d("DrawEngine","new DrawEngine");
            mDrawEngine = new DrawEngine(GApp
            		,resolutionwidth,resolutionheight
			,screenwidth,screenheight,isUseEdge);
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

	public static DrawEngine getInstance() throws GameException
	{
		if (mDrawEngine == null) {
			throw new GameException("DrawEngine.getInstance"
					, "DrawEngine not initialized");
		}

		return mDrawEngine;

	}
    /**
     * Fits the design resolution inside the screen while keeping its aspect ratio. The tighter
     * axis sets one shared scale, and the spare space on the other axis is split evenly as an
     * offset. For an 800x480 screen and a 480x320 resolution, 800/480 exceeds 480/320, so the
     * scale is 480/320 = 1.5 and offsetX = (800 - 1.5*480)/2 = 40.
     */
    private boolean CalScale()
    {
        boolean result;
        if(mScreenWidth <= 0 || mScreenHeight <= 0){
            result = false;
        }
        else
        {
            if(mScreenWidth/mScreenHeight == mResolutionWidth/mResolutionHeight){//等比例缩放
                mScaleX = mScreenWidth/mResolutionWidth;
                mScaleY = mScaleX;
                mScaleOffsetX = 0;
                mScaleOffsetY = 0;
            }
            else if(mScreenWidth/mScreenHeight < mResolutionWidth/mResolutionHeight)
            {//Y轴偏移
            	mScaleX = mScreenWidth/mResolutionWidth;
            	mScaleOffsetX = 0;
            	mScaleY = mScaleX;
            	mScaleOffsetY = (mScreenHeight-(mScaleY*mResolutionHeight))/2;
            }
            else
            {//X轴偏移
            	mScaleY = mScreenHeight/mResolutionHeight;
            	mScaleOffsetY = 0;
            	mScaleX = mScaleY;
            	mScaleOffsetX = (mScreenWidth-(mScaleX*mResolutionWidth))/2;
            }

            Log.d("DrawEngine.CalScale", "scalex="+mScaleX+" scaley="+mScaleY);
            Log.d("DrawEngine.CalScale", "offsetx="+mScaleOffsetX+" offsety="+mScaleOffsetY);
            result = true;
        }
        return result;
    }

	public void RegisterBaseEngine(BaseEngineInterface engine)
	{
		if(engine == null)
			return;
		mEngineList.add(engine);
	}

	public void ClearBaseEngine()
	{
		mEngineList.clear();
	}

	public void RegisterFilterEngine(FilterEngineInerface engine)
	{
		if(engine == null)
			return;
		mFilterEngineList.add(engine);
	}

	public void setOffset(int x,int y)
	{
		mOffsetX = x;
		mOffsetY = y;
	}

	public void addOffset(int x,int y)
	{
		mOffsetX += x;
		mOffsetY += y;
	}

	/**
	 * Clears to black, then asks each base engine for the items inside the world window, which
	 * runs from the current offset to the offset plus the design resolution. Every filter engine
	 * processes that list in place before it is drawn. The overlays follow in a fixed order, so
	 * the fades paint over the letterbox bars and the circle switch paints over everything.
	 */
	public void Draw(Canvas canvas) throws GameException
	{
		if(canvas == null)
			return;
		canvas.drawARGB(255, 0, 0, 0);//黑色背景
		// Line points chain only within one frame, so this frame's first line point does not join
		// the last one from the previous frame.
		mPreLinePoint.x = -1;
		mPreLinePoint.y = -1;
		for (BaseEngineInterface engine : mEngineList) {
            ArrayList<DrawItem> itemlist = engine.QueryItemsForDraw(mOffsetX, mOffsetY
        			, (mResolutionWidth+mOffsetX), (mResolutionHeight+mOffsetY));
			if(itemlist != null)
			{
				for (FilterEngineInerface filterengine : mFilterEngineList) {
					filterengine.processDrawItemList(itemlist);
				}

				for (DrawItem item : itemlist) {
					DrawItem(canvas, item);
				}
			}
		}

		if(mIsUseEdge)
		{
			if(mScaleOffsetX>0){//偏移的情况下用黑色的矩形把多余的部分盖住
				canvas.drawRect(0, 0, mScaleOffsetX, mScreenHeight, mCornerPaint);
				canvas.drawRect(mScaleOffsetX+(mResolutionWidth*mScaleX), 0, mScreenWidth, mScreenHeight, mCornerPaint);
			}

			if(mScaleOffsetY>0){
				canvas.drawRect(0, 0, mScreenWidth, mScaleOffsetY , mCornerPaint);
				canvas.drawRect(0,  mScaleOffsetY+(mResolutionHeight*mScaleY), mScreenWidth, mScreenHeight , mCornerPaint);
			}
		}

		// White fade: alpha rises by 8 per frame, drawing at 0, 8, ..., 248. The step that reaches
		// 256 is clamped to 255 and ends the fade, giving 32 frames in all.
		if(whitemask != -1){
			Paint p = new Paint();
			p.setColor(Color.WHITE);
			p.setStyle(Style.FILL);
			p.setAlpha(whitemask);
			whitemask += 8;
			if(whitemask >= 255)
				whitemask = 255;
			if(mIsUseEdge)
			{
				canvas.drawRect(mScaleOffsetX, mScaleOffsetY, (mScaleOffsetX +(mResolutionWidth*mScaleX)),
						(mScaleOffsetY+(mResolutionHeight*mScaleY)), p);
			}
			else
			{
				canvas.drawRect(0, 0, mScreenWidth,
						mScreenHeight, p);
			}
			if(whitemask == 255){
				whitemask = -1;
			}
		}

		// Black fade: alpha is read before the step of 18 and capped at 255. Frames draw at 0, 18,
		// ..., 252, then several fully opaque frames (270 to 396) hold the screen black. The fade
		// ends when the value reaches 414, which passes 400, giving 23 frames.
		if(blackmask != -1){
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setStyle(Style.FILL);
			p.setAlpha(blackmask);
			if(blackmask > 255)
				p.setAlpha(255);
			blackmask += 18;
			if(mIsUseEdge)
			{
				canvas.drawRect(mScaleOffsetX, mScaleOffsetY, (mScaleOffsetX +(mResolutionWidth*mScaleX)),
						(mScaleOffsetY+(mResolutionHeight*mScaleY)), p);
			}
			else
			{
				canvas.drawRect(0, 0, mScreenWidth,
						mScreenHeight, p);
			}
			if(blackmask > 400){
				blackmask = -1;
			}
		}

		// The circle grows with acceleration: the step rises by 1.6 each frame, so the size goes
		// 2.6, 6.8, 12.6 and so on until it reaches 900 times mScaleX. The bitmap is scaled to a
		// square of that size centred on the screen, and black rectangles cover everything outside
		// that square.
		if(circlesize != -1){
			circlesizeAcc += 1.6;
			circlesize += circlesizeAcc;
			mx.reset();
			mx.postScale(circlesize/circle.getWidth(), circlesize/circle.getHeight());
			mx.postTranslate((mScreenWidth/2)-(circlesize/2), (mScreenHeight/2)-(circlesize/2));
			if(circlesize < 900*mScaleX){//画四个黑色的Rect盖住多余部分
				canvas.drawRect(0, 0, (mScreenWidth/2)-(circlesize/2), mScreenHeight, mCornerPaint);
				canvas.drawRect((mScreenWidth/2)+(circlesize/2), 0, mScreenWidth, mScreenHeight, mCornerPaint);
				canvas.drawRect((mScreenWidth/2)-(circlesize/2), 0, (mScreenWidth/2)+(circlesize/2), (mScreenHeight/2)-(circlesize/2), mCornerPaint);
				canvas.drawRect((mScreenWidth/2)-(circlesize/2), (mScreenHeight/2)+(circlesize/2), (mScreenWidth/2)+(circlesize/2), mScreenHeight, mCornerPaint);

			}
			else{
				// The final frame resets the state but still draws the bitmap below at the size it
				// reached.
				circlesize = -1F;
				circlesizeAcc = 1f;
			}
			mBitmapPaint.setAlpha(255);
			canvas.drawBitmap(circle, mx, mBitmapPaint);
		}
	}

	/**
	 * -1 when idle, otherwise the alpha for the next frame. The use methods start a transition
	 * only when it is idle; a running one is not restarted.
	 */
	private int whitemask;
	public void useWhiteMask()
	{
		if(whitemask == -1)
			whitemask = 0;
	}

	public boolean isWhiteMasking(){
		return whitemask != -1;
	}

	private int blackmask;
	public void useBlackMask()
	{
		if(blackmask == -1)
			blackmask = 0;
	}

	public boolean isBlackMasking(){
		return blackmask != -1;
	}

	/**
	 * -1 when idle, otherwise the current size in screen pixels. circlesizeAcc is the per-frame
	 * growth and returns to 1 when the switch ends.
	 */
	private float circlesize;
	private float circlesizeAcc;
	public void useCircleSwitch(){
		if(circlesize == -1)
			circlesize = 0F;
	}

	public boolean isCircleSwitch(){
		return circlesize != -1;
	}

	/**
	 * Clears the singleton, so a later Initialize builds a new engine.
	 */
	@Override
	public void Dispose()
	{
		mEngineList.clear();
		mFilterEngineList.clear();
		mDrawEngine = null;
	}

	@Override
	public void Reset() {
		mEngineList.clear();
		mFilterEngineList.clear();
		mOffsetX = 0;
		mOffsetY = 0;
	}

	@Override
	public void Pause()
	{
		Log.d("DrawEngine.Pause()","Pause`");
	}

	@Override
	public void Resume() {
		Log.d("DrawEngine.Resume()","Resumed");
	}

	/**
	 * Converts an item from design space to screen space, then draws the first matching kind: a
	 * line point, text when a font paint exists for its ResourceId, or a bitmap. Bitmaps and lines
	 * use an upward y axis, placed at mScreenHeight minus y, while text is drawn at cy as given.
	 */
	private void DrawItem(Canvas canvas,DrawItem item) throws GameException
	{
		float cx = (item.CenterX*mScaleX)+mScaleOffsetX;
		float cy = (item.CenterY*mScaleY)+mScaleOffsetY;
		float w = item.Width*mScaleX;
		float h = item.Height*mScaleY;
		Vector2 origin = item.Origin;
		boolean flipX = item.FlipX;
		boolean flipY = item.FilpY;

		mBitmapPaint.setAlpha(item.AlphaForCanvas);

		if(item.IsLinePoint)
		{
			// The first point of a chain is only stored; each later point draws a segment from the
			// previous one.
			if(mPreLinePoint.x != -1 && mPreLinePoint.y != -1)
			{
				canvas.drawLine(mPreLinePoint.x
						, mScreenHeight-mPreLinePoint.y
						, cx
						, mScreenHeight-cy , mLinePaint);
				mPreLinePoint.x = cx;
				mPreLinePoint.y = cy;
			}
			else
			{
				mPreLinePoint.x = cx;
				mPreLinePoint.y = cy;
			}

		}
		else if(item.Text != null && item.ResourceId != null
				&& ResourceEngine.getInstance().getFontPaintResource(item.ResourceId) != null)
		{
			// The font paint is shared through ResourceEngine. The colour set here stays on it,
			// while the text size is scaled only for this call and then restored.
			Paint textpaint = ResourceEngine.getInstance().getFontPaintResource(item.ResourceId);
			textpaint.setColor(item.colorInt);
			if (mScaleX != 1) {
				float ts = textpaint.getTextSize();
				textpaint.setTextSize(ts * mScaleX);
				canvas.drawText(item.Text, cx, cy, textpaint);
				textpaint.setTextSize(ts);
			} else {
				canvas.drawText(item.Text, cx, cy, textpaint);
			}

		}
		else if(item.ResourceId != null)
		{
			String resID = item.ResourceId;
			// 不缩放位图时按屏幕高度选用对应尺寸的资源
			if (mDontScaleBMP) {
				switch ((int)mScreenHeight)
				{
					case 320:
						resID = "H_" + item.ResourceId;
						break;
					case 240:
						resID = "WQ_" + item.ResourceId;
						break;
					default:
						resID = item.ResourceId;
				}
			}

			Bitmap bmp = ResourceEngine.getInstance().getBitmapResource(resID);
			if(bmp == null || canvas == null)
				return;

			mx.reset();
			// A zero or negative scaled size draws nothing.
			if(w <= 0 || h <= 0)
			{
				return ;
			}
			else
			{
				// Scaling is skipped when the bitmap is within 2 pixels of the target size on both
				// axes, so near-matching bitmaps are drawn at their own size.
				if(Math.abs(w - bmp.getWidth()) >= 2 ||
						Math.abs(h - bmp.getHeight()) >=2 )
					mx.postScale(w/(float)bmp.getWidth(), h/(float)bmp.getHeight());
				// Angle is in radians. The pivot is the item origin scaled to screen units, or the
				// centre when no origin is set. The translation afterwards puts the centre at (cx,
				// mScreenHeight - cy).
				mx.postRotate((float)Math.toDegrees(item.Angle)
						, (origin == null?w/2:origin.x*mScaleX), (origin == null?h/2:origin.y*mScaleY));
				mx.postTranslate(cx-(w/2),(mScreenHeight-cy)-h/2.0f);

			}
			// A vertical flip takes precedence when both flags are set. The mirrored bitmap swaps
			// row i with row height-1-i. It is built once and cached under the resource id plus
			// "_flipy", so later frames reuse it.
			if(flipY){
				if(ResourceEngine.getInstance().getBitmapResource(resID+"_flipy") == null){
					int srcPixs[] = new int[bmp.getWidth()*bmp.getHeight()];
					bmp.getPixels(srcPixs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					int tmp;
					for(int i =0,len=(bmp.getHeight()/2);i<len;i++){
						for(int j=0;j<bmp.getWidth();j++){
							tmp = srcPixs[((bmp.getHeight()-i)*bmp.getWidth()-(j+1))];
							srcPixs[((bmp.getHeight()-i)*bmp.getWidth()-(j+1))] = srcPixs[(i+1)*bmp.getWidth()-(j+1)];
							srcPixs[(i+1)*bmp.getWidth()-(j+1)] = tmp;
						}
					}
					Bitmap bmp_m = bmp.copy(Bitmap.Config.ARGB_8888, true);
					bmp_m.setPixels(srcPixs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					ResourceEngine.getInstance().addBitmapResource(resID+"_flipy", bmp_m);
				}
				canvas.drawBitmap(ResourceEngine.getInstance().getBitmapResource(resID+"_flipy"), mx, mBitmapPaint);
			}
			else if(flipX){
				// The horizontal mirror is built once and cached the same way, under the "_flipx"
				// key.
				if(ResourceEngine.getInstance().getBitmapResource(resID+"_flipx") == null){
					int srcPixs[] = new int[bmp.getWidth()*bmp.getHeight()];
					bmp.getPixels(srcPixs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					int tmp;
					// 逐行交换左右两侧的像素
					for(int i =0,len=(bmp.getWidth()/2);i<len;i++){
						for(int j=0;j<bmp.getHeight();j++){
							tmp = srcPixs[((j+1)*bmp.getWidth()-(i+1))];
							srcPixs[((j+1)*bmp.getWidth()-(i+1))] = srcPixs[j*bmp.getWidth()+i];
							srcPixs[j*bmp.getWidth()+i] = tmp;
						}
					}
					Bitmap bmp_m = bmp.copy(Bitmap.Config.ARGB_8888, true);
					bmp_m.setPixels(srcPixs, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
					ResourceEngine.getInstance().addBitmapResource(resID+"_flipx", bmp_m);
				}
				canvas.drawBitmap(ResourceEngine.getInstance().getBitmapResource(resID+"_flipx"), mx, mBitmapPaint);
			}
			else{
				canvas.drawBitmap(bmp, mx, mBitmapPaint);
			}
		}

	}

	/**
	 * Screen = design * scale + offset, so a screen position maps back to design space as (screen
	 * - offset) / scale.
	 */
	public float getScaleOffsetX() {
		return mScaleOffsetX;
	}

	public float getScaleOffsetY() {
		return mScaleOffsetY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

    public float getScreenWidth(){return  mScreenWidth;}

    public float getScreenHeight(){return  mScreenHeight;}

	/**
	 * Read only for bitmap items. When set, a 320 or 240 pixel screen height selects a prefixed
	 * resource id before the lookup.
	 */
	public void setDontScaleBMP(boolean dont) {
		this.mDontScaleBMP = dont;
	}

	public boolean isDontScaleBMP() {
		return mDontScaleBMP;
	}
}
