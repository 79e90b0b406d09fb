/*
 * Draws frames on a background thread, handing each locked canvas to a CanvasRenderListener. The
 * SurfaceHolder callbacks drive that thread: surfaceCreated resets timing and starts it,
 * surfaceChanged records the size, and surfaceDestroyed joins it and disposes the listener. The
 * thread shares Run, pause, lock and the timing fields with the UI-side methods. pauseRun and
 * resumeRun block and wake it through lock, and a frame is skipped while the rate since the last
 * frame would exceed the expected FPS.
 */
package com.bratevia.game.surface;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GameSurface extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Set to null by stopDraw after the join, so the next surfaceCreated builds a fresh thread,
	 * since a Thread can only be started once.
	 */
	private gameSurfaceThread thread = null;
	protected boolean Run = false;
	protected final Object lock = new Object();
	protected boolean pause = false;
	protected SurfaceHolder holder = null;
	protected Canvas canvas = null;
	protected int CanvasWidth = 1;
	protected int CanvasHeight = 1;
	private   long mLastTime;
	private   float  mDeltaTime;
	private int mExpectedFPS = 200;
	
	
	Context mContext = null;
	
	private CanvasRenderListener m_crl = null;	
	


	class gameSurfaceThread extends Thread
	{
		public gameSurfaceThread(SurfaceHolder surfaceholder, Context context, Handler handler)
		{
		}
		@Override
		public void run()
		{
			while (Run)
			{
				try
				{
					sleep(5);
				}
				catch (Exception e)
				{
				}
	            long preTime = System.currentTimeMillis();
	            // only render when the frame rate stays within the expected FPS
	            if(1000.0f/(preTime-mLastTime)<=mExpectedFPS){
				try
				{
					
					synchronized (holder)
					{
						
						canvas = holder.lockCanvas();
						
					
						if (m_crl != null)
							m_crl.render(canvas);
					}
				}
				catch (Exception e)
				{
					Log.e("GameSurface", "render failed", e);
				}
				finally
				{
					// Runs even when render throws, so the locked canvas is still posted; the
					// delta, in seconds, spans from the previous post and includes the sleep.
					holder.unlockCanvasAndPost(canvas);
		                mDeltaTime = (System.currentTimeMillis() - mLastTime) / 1000.0f;
		                mLastTime = System.currentTimeMillis();
				}
	            }
				// The pause check follows the frame, made under lock so that a resumeRun notify
				// can't slip in before the wait; the thread blocks until resumeRun notifies.
				synchronized (lock)
				{
					if (pause)
					{
						try
						{
							lock.wait();
						}
						catch (InterruptedException e)
						{
						}
					}
				}
			}
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		this.CanvasWidth = width;
		this.CanvasHeight = height;
		
		if (m_crl != null)
		{
			m_crl.surfaceChanged(width, height);
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		//process the delta time calculation
        mDeltaTime = 0;
        mLastTime = System.currentTimeMillis();
		// Null after a previous surfaceDestroyed, so a new thread is built here.
		if (thread == null)
		{
			thread = new gameSurfaceThread(holder, mContext, new Handler()
			{
				public void handleMessage(Message m)
				{

				}
			});

		}
		
		if (m_crl != null)
		{
			m_crl.surfaceCreated();
		}
		
		startDraw();

	}
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		stopDraw();
		if (m_crl != null)
		{
			m_crl.dispose();
		}
	}

	public Thread getGameThread()
	{
		return thread;
	}
	
	public int startDraw()
	{
		int gameStatus = 0;

		if (thread != null)
		{
			Run = true;
			thread.start();
		}
		else
			gameStatus = -1;
		return gameStatus;
	}
	
	private void stopDraw()
	{
		boolean retry = true;

		if (thread != null)
		{
			// Clear Run first and wake a paused thread, otherwise it would stay in lock.wait and
			// join would never return; the join is retried if interrupted.
			Run = false;
			resumeRun();
			while (retry)
			{
				try
				{
					thread.join();
					retry = false;
					thread = null;

				}
				catch (InterruptedException e)
				{
					

				}
			}
		}
	}

	private void setPauseFlag(boolean pauseFlag)
	{
		pause = pauseFlag;
	}

	public void resumeRun()
	{
		// Notifies only when paused, clearing the flag under lock so the render thread finds it
		// false when it wakes.
		if (pause)
		{
			synchronized (lock)
			{
				setPauseFlag(false);
				lock.notify();
			}
		}

	}
 
	public void pauseRun()
	{
		synchronized (lock)
		{
			setPauseFlag(true);
		}
	}

	protected void sleep(long time) throws InterruptedException
	{
		gameSurfaceThread.sleep(time);
	}

	public GameSurface(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		holder = getHolder();
		
		holder.addCallback(this);
		
		//start game thread for canvas draw
		thread = new gameSurfaceThread(holder, mContext, new Handler()
		{
			public void handleMessage(Message m)
			{

			}
		});
		

	}

	public void setRenderListener(CanvasRenderListener arg_crl)
	{
		this.m_crl = arg_crl;
	}

	public SurfaceHolder getSurfaceHolder()
	{
		return holder;
	}
	
    /**
     * @return delta time since last frame in seconds
     */
    public float getDeltaTime () {
        return mDeltaTime;
    }
    
    /**
     * @return frames per second
     */
    public int getFPS () {
        // A delta of 0.02 s gives 50; a delta of 0 gives infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        return (int)(1 / mDeltaTime);
    }
    
    public void setExpectedFPS( int fps)
    {
    	mExpectedFPS = fps;
    }
    public int getExpectedFPS()
    {
    	return mExpectedFPS;
    }
	public void removeCallback()
	{
		holder.removeCallback(this);
	}
	
	
	
	
	
}
