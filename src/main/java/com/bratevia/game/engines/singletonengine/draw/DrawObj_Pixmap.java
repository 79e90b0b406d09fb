/*
 * Wraps one libGDX Texture as a drawable image with a centre position, size, color, per-step
 * speed, visibility flag and random UUID string id, and draws it through a SpriteBatch. Size comes
 * from constructor arguments or from the texture's own size. Zoom scales the size and stores
 * factors that centerXY and MoveBySpeed then apply to positions. The DrawPixmap overloads draw the
 * texture centred on the stored position or on a given point, optionally rotated, and
 * disposeResrouce is the only place the texture is released.
 */
package com.bratevia.game.engines.singletonengine.draw;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.SpriteBatch;
import com.badlogic.gdx.graphics.Texture;

import java.util.UUID;

/**
 * 提供了绘制2D图的方法
 */
class DrawObj_Pixmap {

	/**
	 * The centre position stays at -1 until a constructor that takes x and y, centerXY or a setter
	 * assigns it.
	 */
	protected float IMAGE_FLOAT_X = -1;
	protected float IMAGE_FLOAT_Y = -1;
	/**
	 * Size in pixels, -1 until a constructor sets it; Zoom, Resize and the setters change it
	 * afterwards.
	 */
	protected int IMAGE_INT_W = -1;
	protected int IMAGE_INT_H = -1;

	protected Color IMAGE_COLOR = null;

	/**
	 * Every constructor except the no-argument one fills this with a fresh random UUID string.
	 */
	protected String IMAGE_STR_ID = null;

	protected boolean IMAGE_VISABLE = true;

	protected float IMAGE_FLOAT_SPEEDX = 0;
	protected float IMAGE_FLOAT_SPEEDY = 0;
	protected int IMAGE_INT_DURATION = 0;                              // 时延
	protected int IMAGE_INT_STEPCOUNT = 0;                             // 控制同动画一张图停留多久

    protected float IMAGE_FLOAT_ANGLE = 0;       
    
	/**
	 * This id is separate from IMAGE_STR_ID and is set only through its setter.
	 */
	protected String IMAGE_UUID = null;

	/**
	 * This value is only stored and returned here.
	 */
	private int frameAnimLoopFlag = -1;

	/**
	 * Last factors accepted by Zoom; centerXY multiplies positions by them and MoveBySpeed divides
	 * by them, so both must stay positive.
	 */
	private float mScalW  = 1.0f;
	private float mScalH  = 1.0f; 
	
	public Application mAPP = null;

	/**
	 * 待绘制的纹理
	 */
	private Texture mTextue = null; 

	// 构造 ----------------------------
	public DrawObj_Pixmap() {

	}

	/**
	 * 构造函数 
	 * 
	 * @param arg_x 绘制点X
	 * @param arg_y 绘制点Y
	 * @param arg_width 绘制图片的宽，-1 时取纹理的宽
	 * @param arg_height 绘制图片的高，-1 时取纹理的高
	 * @param paint
	 *            绘制用的颜色
	 * @param bitmap
	 *            待绘制的纹理
	 * @param app
	 *            所属的 Application
	 */
	public DrawObj_Pixmap(int arg_x, int arg_y, int arg_width, int arg_height,
			Color paint, Texture bitmap, Application app) { 
		mTextue = bitmap;
		mAPP = app; 
		
		// A width or height of -1 means the texture's own dimension is used, so bitmap must be
		// non-null in that case.
		if (-1 == arg_width)
			IMAGE_INT_W = bitmap.getWidth();
		else
			IMAGE_INT_W = arg_width;

		if (-1 == arg_height)
			IMAGE_INT_H = bitmap.getHeight();
		else
			IMAGE_INT_H = arg_height;

		IMAGE_FLOAT_X = arg_x;
		IMAGE_FLOAT_Y = arg_y;
		IMAGE_STR_ID = UUID.randomUUID().toString();
		IMAGE_COLOR = paint; 
		 
	}

	
	/**
	 * 构造函数 
	 * 
	 * @param arg_width 绘制图片的宽
	 * @param arg_height 绘制图片的高
	 * @param paint
	 *            绘制用的颜色
	 * @param app
	 *            所属的 Application
	 */
	public DrawObj_Pixmap(int arg_width, int arg_height, Color paint,
			 Application app) {
		
		if (-1 == arg_width)
			IMAGE_INT_W = mTextue.getWidth();
		else
			IMAGE_INT_W = arg_width;

		if (-1 == arg_height)
			IMAGE_INT_H = mTextue.getHeight();
		else
			IMAGE_INT_H = arg_height; 

		// This constructor assigns no position and no texture, so X and Y stay -1 and DrawPixmap
		// returns -1 until setTextue supplies a texture.
		IMAGE_STR_ID = UUID.randomUUID().toString();
		IMAGE_COLOR = paint; 
		mAPP = app;
	}

	/**
	 * 构造函数 
	 * 
	 * @param arg_width 绘制图片的宽，-1 时取纹理的宽
	 * @param arg_height 绘制图片的高，-1 时取纹理的高
	 * @param paint
	 *            绘制用的颜色
	 * @param bitmap
	 *            待绘制的纹理
	 * @param app
	 *            所属的 Application
	 */
	public DrawObj_Pixmap(int arg_width, int arg_height, Color paint,
			Texture bitmap, Application app) {
		mTextue = bitmap;
		mAPP = app; 
		
		if (-1 == arg_width)
			IMAGE_INT_W = bitmap.getWidth();
		else
			IMAGE_INT_W = arg_width;

		if (-1 == arg_height)
			IMAGE_INT_H = bitmap.getHeight();
		else
			IMAGE_INT_H = arg_height; 

		IMAGE_STR_ID = UUID.randomUUID().toString();
		IMAGE_COLOR = paint; 
	}

	/**
	 * 构造函数，宽高取纹理的宽高
	 * 
	 * @param paint
	 *            绘制用的颜色
	 * @param bitmap
	 *            待绘制的纹理
	 * @param app
	 *            所属的 Application
	 */
	public DrawObj_Pixmap(Color paint,
			Texture bitmap, Application app) {
		mTextue = bitmap;
		mAPP = app;
		
		IMAGE_STR_ID = UUID.randomUUID().toString();
		IMAGE_COLOR = paint; 
		// Only this constructor ignores caller sizes and takes both dimensions from the texture;
		// the position stays at -1.
		IMAGE_INT_W = bitmap.getWidth();
		IMAGE_INT_H = bitmap.getHeight(); 
	}	

	/**
	 * Non-positive factors are ignored without an error, and the return value is always 0.
	 */
	public int Zoom(float ZoomW, float ZoomH) {
		if (ZoomW > 0 && ZoomH > 0) {
			mScalW = ZoomW;
			mScalH = ZoomH;
			// The zoom multiplies the current size rather than the original, so repeated calls
			// compound: width 30 becomes 45 under 1.5, then 68 under a second 1.5. mScalW is
			// replaced, not multiplied.
			IMAGE_INT_W = Math.round(IMAGE_INT_W * ZoomW);
			IMAGE_INT_H = Math.round(IMAGE_INT_H * ZoomH);
		}
		return 0;
	}

	/**
	 * Sets the size directly without touching mScalW or mScalH, so later centerXY calls still
	 * scale by the last zoom factors.
	 */
	public int Resize(int newW, int newH) {
		if (newW > 0 && newH > 0) {
			 
			IMAGE_INT_W = newW;
			IMAGE_INT_H = newH;
		}
		return 0;
	}

	public int centerXY(float newX, float newY) {

		// The stored position is the given point times the zoom factors; after Zoom(2, 2),
		// centerXY(10, 5) stores (20, 10).
		IMAGE_FLOAT_X = newX * mScalW;
		IMAGE_FLOAT_Y = newY * mScalH;

		return 0;
	}

	/**
	 * 移动图片
	 * 
	 * @return
	 */
	public int MoveBySpeed() {

		// Adds one step of speed to the unscaled position, then passes it through centerXY's
		// scaling.
		centerXY(IMAGE_FLOAT_X / mScalW + IMAGE_FLOAT_SPEEDX, IMAGE_FLOAT_Y / mScalH + IMAGE_FLOAT_SPEEDY);

		// For example, with X 20, zoom 2 and speed 3: 20 / 2 + 3 = 13, times 2 = 26, so each call
		// moves by the speed times the zoom factor.
		return 0;
	}

	//
	// ////////////////////////////////////////////////////////////////////////////////
	// 多样化的绘制功能
	// ////////////////////////////////////////////////////////////////////////////////
	//
	//
	public int DrawPixmap(SpriteBatch sb) {
		// Returns -1 when there is no texture or the draw throws, and 0 when it draws or when the
		// image is hidden.
		if (mTextue == null) {
			return -1;
		}

		if (IMAGE_VISABLE) {
			try {
				// IMAGE_INT_W / 2 is integer division, so width 45 shifts x by 22. The corner is
				// found by subtracting half the width from x and adding half the height to y.
				float x = IMAGE_FLOAT_X - IMAGE_INT_W / 2;
				float y = IMAGE_FLOAT_Y + IMAGE_INT_H / 2;
				sb.draw(mTextue, x, y,  
						0, 0, IMAGE_INT_W, IMAGE_INT_H, 1, 0, 0, 0,
						mTextue.getWidth(), mTextue.getHeight(), IMAGE_COLOR,
						false, false);

			} catch (Exception e) {
				e.printStackTrace();
				return -1;
			}
		}
		return 0;
	}

	/**
	 * If the image is hidden or the draw throws, the new point is not stored.
	 */
	public int DrawPixmap(SpriteBatch sb, float dx, float dy) {
		if (mTextue == null) {
			return -1;
		}

		if (IMAGE_VISABLE) {
			try {
				float x = dx - IMAGE_INT_W / 2;
				float y = dy + IMAGE_INT_H / 2;
				sb.draw(mTextue, x, y,  
						0, 0, IMAGE_INT_W, IMAGE_INT_H, 1, 0, 0, 0,
						mTextue.getWidth(), mTextue.getHeight(), IMAGE_COLOR,
						false, false);
				// Stores dx and dy, the centre drawn at, as the new position.
				IMAGE_FLOAT_X = dx;
				IMAGE_FLOAT_Y = dy;
			} catch (Exception e) {
				e.printStackTrace();

				return -1;
			}
		}
		return 0;
	}

	/**
	 * The rotation is taken in radians, converted to degrees and negated, so 0.5 becomes about
	 * -28.6.
	 */
	public int DrawPixmap(SpriteBatch sb, float rotation) {
		if (mTextue == null) {
			return -1;
		}

		if (IMAGE_VISABLE) {
			try {
				float x = IMAGE_FLOAT_X - IMAGE_INT_W / 2;
				float y = IMAGE_FLOAT_Y + IMAGE_INT_H / 2;
				// The origin (W/2, -H/2) from the corner lands on the stored centre, so rotation
				// pivots there: centre (100, 50) with size 40 by 20 gives corner (80, 60) and
				// pivot (100, 50).
				sb.draw(mTextue, x, y, IMAGE_INT_W/2, -IMAGE_INT_H/2, 
						IMAGE_INT_W, IMAGE_INT_H, 1, -(float)Math.toDegrees(rotation), 
						0, 0, mTextue.getWidth(), mTextue.getHeight(), IMAGE_COLOR, false, false);
			} catch (Exception e) {
				e.printStackTrace();

				return -1;
			}
		}
		return 0;
	}


	/**
	 * 释放纹理资源
	 */
	public void disposeResrouce() {

		// Releasing the texture happens only here; an object without a texture is skipped.
		if (mTextue != null) {
			mTextue.dispose();
		}

	}


	/**
	 * 时延，默认为0
	 * 
	 * 
	 * return the time delay for this sprite ,initial 0 .
	 */
	public int getIMAGE_INT_DURATION() {
		// The duration and step-count values are only stored and returned here.
		return IMAGE_INT_DURATION;
	}

	public void setIMAGE_INT_DURATION(int image_int_duration) {
		this.IMAGE_INT_DURATION = image_int_duration;
	}

	/**
	 * 设置一张图显示多久
	 * 
	 * 
	 * return : how long this picture will last , initial 0 .
	 */
	public int getIMAGE_INT_STEPCOUNT() {
		return IMAGE_INT_STEPCOUNT;
	}

	public void setIMAGE_INT_STEPCOUNT(int image_int_stepcount) {
		this.IMAGE_INT_STEPCOUNT = image_int_stepcount;
	}

    public float getIMAGE_FLOAT_ANGLE() {
        return IMAGE_FLOAT_ANGLE;
    }


    public void setIMAGE_FLOAT_ANGLE(float image_float_angle) {
        this.IMAGE_FLOAT_ANGLE = image_float_angle;
    }

	public int getIMAGE_INT_W() {
		return IMAGE_INT_W;
	}

	/**
	 * Sets the width directly, with no rounding and no change to the zoom factors.
	 */
	public void setIMAGE_INT_W(int iMAGE_INT_W) {
		IMAGE_INT_W = iMAGE_INT_W;

	}

	public int getIMAGE_INT_H() {
		return IMAGE_INT_H;
	}

	public void setIMAGE_INT_H(int iMAGE_INT_H) {
		IMAGE_INT_H = iMAGE_INT_H;

	}

	/**
	 * Speed is the per-call offset MoveBySpeed adds before the zoom factors are applied.
	 */
	public void setIMAGE_INT_SPEEDX(float newImage_int_speedx) {

		IMAGE_FLOAT_SPEEDX = newImage_int_speedx;

	}

	public float getIMAGE_INT_SPEEDX() {
		return IMAGE_FLOAT_SPEEDX;

	}

	public float getIMAGE_INT_SPEEDY() {
		return IMAGE_FLOAT_SPEEDY;

	}

	public void setIMAGE_INT_SPEEDY(float newImage_int_speedy) {

		IMAGE_FLOAT_SPEEDY = newImage_int_speedy;

	}

	public float getIMAGE_INT_X() {
		return IMAGE_FLOAT_X;

	}

	/**
	 * Writes the stored, already-scaled position directly, unlike centerXY, which multiplies by
	 * the zoom factors.
	 */
	public void setIMAGE_INT_X(float newImage_int_x) {

		IMAGE_FLOAT_X = newImage_int_x;

	}

	public float getIMAGE_INT_Y() {

		return IMAGE_FLOAT_Y;

	}

	public void setIMAGE_INT_Y(float newImage_int_y) {

		IMAGE_FLOAT_Y = newImage_int_y;

	}

	public String getIMAGE_STR_ID() {
		return this.IMAGE_STR_ID;
	}

	/**
	 * Replaces the random id assigned by the constructor.
	 */
	public void setIMAGE_STR_ID(String newImage_str_id) {
		this.IMAGE_STR_ID = newImage_str_id;
	}

	public boolean isIMAGE_VISABLE() {
		return IMAGE_VISABLE;

	}

	public void setIMAGE_VISABLE(boolean newImage_visable) {
		IMAGE_VISABLE = newImage_visable;
	}

	public Color getIMAGE_COLOR() {
		return IMAGE_COLOR;
	}

	public void setIMAGE_COLOR(Color image_paint) {
		this.IMAGE_COLOR = image_paint;
	}

	public Texture getTextue() {
		return mTextue;
	}

	/**
	 * Replacing the texture does not dispose the previous one.
	 */
	public void setTextue(Texture mTextue) {
		this.mTextue = mTextue;
	}

	public void setFrameAnimLoopFlag(int frameAnimLoopFlag) {
		this.frameAnimLoopFlag = frameAnimLoopFlag;
	}

	public int getFrameAnimLoopFlag() {
		return frameAnimLoopFlag;
	}

	public String getIMAGE_UUID() {
		return IMAGE_UUID;
	}

	public void setIMAGE_UUID(String iMAGE_UUID) {
		IMAGE_UUID = iMAGE_UUID;
	}

}
