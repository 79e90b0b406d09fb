/*
 * Checks that the camera activity refuses to run without external storage: it finishes at once and
 * shows the no-storage message as a toast.
 */
package com.bratevia.icecream.icamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.bratevia.icecream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Taking the picture is played through the game in IcecreamVsMonsterTest. */
@RunWith(RobolectricTestRunner.class)
public class ICameraTest
{
	@Test
	public void withoutExternalStorageItSaysSoAndFinishes()
	{
		// Set before the activity is built, so its creation already sees unmounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		ICamera camera = Robolectric.buildActivity(ICamera.class).setup().get();
		assertTrue(camera.isFinishing());
		assertEquals(camera.getString(R.string.str_err_nosd), ShadowToast.getTextOfLatestToast());
	}
}
