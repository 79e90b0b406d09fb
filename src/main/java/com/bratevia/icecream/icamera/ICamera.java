/*
 * Checks that external storage is mounted, then opens the camera and shows its preview on a
 * SurfaceView whose holder callbacks attach, start and stop it. A button press takes one JPEG,
 * writes it to a fixed file in the storage root and closes the activity. One Camera object lives
 * in a field from onCreate until onDestroy releases it, and every step uses it.
 */
package com.bratevia.icecream.icamera;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.bratevia.icecream.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Previews the camera and saves one picture as camera_ihit_snap.jpg on the external storage, where
 * IcecreamMainLogicEngine.doPhoto reads it for the "man" animations.
 */
public class ICamera extends Activity implements SurfaceHolder.Callback
{
	/**
	 * Stays null when onCreate finishes early for lack of storage, which is why onDestroy checks
	 * it before releasing.
	 */
	private Camera mCamera = null;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The picture can only be kept on the external storage.
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			Toast.makeText(this, R.string.str_err_nosd, Toast.LENGTH_LONG).show();
			// Finishing here skips the layout and the camera, so none of the surface callbacks
			// ever runs.
			finish();
			return;
		}

		setContentView(R.layout.cm_fatch);
		// Opened before the surface callback is registered, so the camera exists by the time
		// surfaceCreated hands it the holder.
		mCamera = Camera.open();
		((SurfaceView) findViewById(R.id.mSurfaceView1)).getHolder().addCallback(this);

		findViewById(R.id.myButton3).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Only the JPEG callback is given; the shutter and raw callbacks are null, so data
				// is the compressed picture.
				mCamera.takePicture(null, null, new Camera.PictureCallback()
				{
					public void onPictureTaken(byte[] data, Camera camera)
					{
						savePicture(data);
						// Finishing after the write lets onDestroy release the camera.
						finish();
					}
				});
			}
		});
	}

	private void savePicture(byte[] data)
	{
		// A FileOutputStream replaces any earlier file of this name, so each picture overwrites
		// the last.
		File snap = new File(Environment.getExternalStorageDirectory(), "camera_ihit_snap.jpg");
		try
		{
			FileOutputStream out = new FileOutputStream(snap);
			out.write(data);
			out.close();
		}
		catch (IOException e)
		{
			// A failed write is only logged; onPictureTaken still finishes the activity.
			Log.e("ICamera", "cannot write " + snap, e);
		}
	}

	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
			mCamera.setPreviewDisplay(holder);
		}
		catch (IOException e)
		{
			Log.e("ICamera", "no preview", e);
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		// The preview starts here, after surfaceCreated has set the display.
		mCamera.startPreview();
	}

	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mCamera.stopPreview();
	}

	@Override
	protected void onDestroy()
	{
		if (mCamera != null)
		{
			mCamera.release();
			// Cleared after release so a second onDestroy does nothing.
			mCamera = null;
		}
		super.onDestroy();
	}
}
