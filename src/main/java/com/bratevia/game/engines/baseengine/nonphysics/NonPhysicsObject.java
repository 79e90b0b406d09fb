/*
 * Keeps a box or circle that moves without physics, placed by its center, and turns its state into
 * draw and event records. setAsBox or setAsCircle picks the shape and places it, and moveByTime
 * moves the center by velocity times elapsed seconds. getDrawItem and getEventItem build fresh
 * records from the current state, and isPointInItem tests whether a point hits the shape.
 * getEventItem and isMovePath read the attached user data, so setUserData must supply a data
 * object first, and getEventItem also needs its game object set.
 */
package com.bratevia.game.engines.baseengine.nonphysics;

import com.badlogic.gdx.math.Vector2;
import com.bratevia.game.engines.entries.DrawItem;
import com.bratevia.game.engines.entries.EventItem;

public class NonPhysicsObject
{
	/**
	 * Shape codes kept in mType. A new object has type 0, which matches neither code, so
	 * isPointInItem returns false and getDrawItem sends width and height until a shape is set.
	 */
	public static final int		Polygon	= 1;
	public static final int		Circle	= 2;

	private Vector2				mPosition;																																																																																			// 物体的X,Y坐标
	private Vector2				mLower;																																																																																			// 矩形物体左下坐标
	private Vector2				mUpper;																																																																																			// 矩形物体右上坐标
	private Vector2				mVelocity;
	/**
	 * Optional pivot passed on to draw items. It stays null until setOrigin is given a vector, and
	 * setOrigin keeps its own copy.
	 */
	private Vector2				mOrigin;
	private float				mAngleSpeed;
	private String				mId;
	private int					mType;																																																																																			// 物体类型
	private float				mWidth;																																																																																			// 矩形物体宽度
	private float				mHeight;																																																																																			// 矩形物体高度
	private float				mRadius;																																																																																			// 圆形半径
	private float				mAngle;
	private int					mAlpha;
	private boolean				mFlipX;
	private boolean				mFlipY;
	private String				mResourceId;

	/**
	 * Script data for this object: its game object and its current path state. getEventItem and
	 * isMovePath read it directly.
	 */
	private NonPhysicsUserData	npud			= null;
	private boolean				mCollisionFlag;

	/**
	 * mId is first set to an empty string and then replaced by id. Origin and user data start as
	 * null, alpha starts at 255 and the shape type starts at 0.
	 */
	public NonPhysicsObject(String id)
	{
		mPosition = new Vector2();
		mLower = new Vector2();
		mUpper = new Vector2();
		mVelocity = new Vector2();
		mOrigin = null;
		mAngleSpeed = 0;
		mId = "";
		mType = 0;
		mWidth = 0;
		mHeight = 0;
		mRadius = 0;
		mAngle = 0;
		mAlpha = 255;
		mFlipX = false;
		mFlipY = false;
		mResourceId = "";
		mId = id;
		npud = null;
		mCollisionFlag = false;
	}

	/**
	 * The radius keeps its earlier value.
	 */
	public void setAsBox(float center_x, float center_y, float width, float height, String resourceid)
	{
		mType = Polygon;
		mWidth = width;
		mHeight = height;
		mPosition.set(center_x, center_y);
		mResourceId = resourceid;
	}

	/**
	 * Width and height keep earlier values.
	 */
	public void setAsCircle(float center_x, float center_y, float radius, String resourceid)
	{
		mType = Circle;
		mRadius = radius;
		mPosition.set(center_x, center_y);
		mResourceId = resourceid;
	}

	public int getType()
	{
		return mType;
	}

	public float getWidth()
	{
		return mWidth;
	}

	public float getHeight()
	{
		return mHeight;
	}

	public void setWidth(float width)
	{
		mWidth = width;
	}

	public void setHeight(float height)
	{
		mHeight = height;
	}

	public float getRadius()
	{
		return mRadius;
	}

	/**
	 * For a circle, Width and Height both hold the radius, not the diameter, so radius 5 gives 5
	 * by 5. Origin is the stored vector itself, not a copy.
	 */
	public DrawItem getDrawItem()
	{
		DrawItem item = new DrawItem();
		item.Id = mId;
		item.CenterX = mPosition.x;
		item.CenterY = mPosition.y;
		if (mType == Circle)
		{
			item.Width = mRadius;
			item.Height = mRadius;
		}
		else
		{
			item.Width = mWidth;
			item.Height = mHeight;
		}
		item.FlipX = mFlipX;
		item.FilpY = mFlipY;
		item.Angle = mAngle;
		item.Origin = mOrigin;
		item.ResourceId = mResourceId;
		item.AlphaForCanvas = mAlpha;
		return item;
	}

	/**
	 * The type comes from the user data's game object, so both npud and its mGameObject must be
	 * non-null.
	 */
	public EventItem getEventItem()
	{
		EventItem item = new EventItem();
		item.id = mId;
		item.type = npud.mGameObject.Type;
		item.centerX = mPosition.x;
		item.centerY = mPosition.y;
		item.velocityX = mVelocity.x;
		item.velocityY = mVelocity.y;
		return item;
	}

	public void setWorldPosition(float center_x, float center_y)
	{
		mPosition.set(center_x, center_y);
	}

	public Vector2 getWorldCenter()
	{
		return mPosition.cpy();// 返回复制变量,避免非法修改
	}

	public void setVelocity(float velocityx, float velocityy)
	{
		mVelocity.set(velocityx, velocityy);
	}

	public Vector2 getVelocity()
	{
		return mVelocity.cpy();// 返回复制变量,避免非法修改
	}

	public void setAngle(float angle)
	{
		mAngle = angle;
	}

	public float getAngle()
	{
		return mAngle;
	}

	/**
	 * Copies the given vector, so later changes to the caller's vector do not move the pivot.
	 * Passing null clears it.
	 */
	public void setOrigin(Vector2 origin)
	{
		if (origin != null)
		{
			mOrigin = new Vector2(origin);
		}
		else
		{
			mOrigin = null;
		}
	}

	/**
	 * Returns the stored vector, so a caller that changes it also changes later draw items.
	 */
	public Vector2 getOrigin()
	{
		return mOrigin;
	}

	public void setAngleSpeed(float speed)
	{
		mAngleSpeed = speed;
	}

	public float getAngleSpeed()
	{
		return mAngleSpeed;
	}

	public int getAlpha()
	{
		return mAlpha;
	}

	public void setAlpha(int alpha)
	{
		mAlpha = alpha;
	}

	/**
	 * Velocity is in units per second. For example, velocity (3, -2) over 0.5 s moves the center
	 * by (1.5, -1).
	 */
	public void moveByTime(float time_sec)
	{
		mPosition.x += mVelocity.x * time_sec;
		mPosition.y += mVelocity.y * time_sec;
	}

	public boolean isFlipX()
	{
		return mFlipX;
	}

	public boolean isFlipY()
	{
		return mFlipY;
	}

	public void setFlipX(boolean flipX)
	{
		mFlipX = flipX;
	}

	public void setFlipY(boolean flipY)
	{
		mFlipY = flipY;
	}

	public boolean isPointInItem(int pointx, int pointy)
	{
		// Inequalities are strict, so points on an edge count as outside.
		if (mType == Polygon)
		{
			// Bounds from the current position and size, e.g. center (10,20), size 4x6 gives
			// lower (8,17) and upper (12,23).
			mLower.set(mPosition.x - mWidth / 2.0f, mPosition.y - mHeight / 2.0f);
			// mLower and mUpper are reused scratch vectors, set again on each call so they follow
			// the latest position and size.
			mUpper.set(mWidth / 2.0f + mPosition.x, mHeight / 2.0f + mPosition.y);
			if (pointx > mLower.x && pointx < mUpper.x)
			{
				if (pointy > mLower.y && pointy < mUpper.y)
				{
					return true;
				}
			}
		}
		else if (mType == Circle)
		{
			// A point counts as inside only when its distance from the center is less than the
			// radius. With center (0,0) and radius 5, point (3,4) is at distance 5 and misses,
			// while (3,3) is at about 4.24 and hits.
			if (Math.sqrt((pointx - mPosition.x) * (pointx - mPosition.x) + (pointy - mPosition.y) * (pointy - mPosition.y)) < mRadius)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * True once a path has been assigned. npud must not be null.
	 */
	public boolean isMovePath()
	{
		return npud.mCurrentPath.Path != null;
	}

	public NonPhysicsUserData getUserData()
	{
		return npud;
	}

	public void setUserData(NonPhysicsUserData npud)
	{
		this.npud = npud;
	}

	public String getId()
	{
		return mId;
	}

	public void setId(String mId)
	{
		this.mId = mId;
	}

	public String getResourceId()
	{
		return mResourceId;
	}

	public void setResourceId(String mResourceId)
	{
		this.mResourceId = mResourceId;
	}

	public void setCollisionFlag(boolean CollisionFlag)
	{
		this.mCollisionFlag = CollisionFlag;
	}

	public boolean isCollisionFlag()
	{
		return mCollisionFlag;
	}
}
