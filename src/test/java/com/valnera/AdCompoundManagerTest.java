package com.valnera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdCompoundManagerTest
{
	/**
	 * setup runs the activity through create, start and resume, so its content view exists before
	 * any banner is added.
	 */
	private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
	private final Activity activity = controller.get();

	@After
	public void tearDown()
	{
		// Runs the rest of the lifecycle so each test leaves a destroyed activity behind.
		controller.pause().stop().destroy();
	}

	private static View lastChild(ViewGroup group)
	{
		return group.getChildAt(group.getChildCount() - 1);
	}

	@Test
	public void bannerJoinsTheContentViewAndShowsAndHides()
	{
		AdCompoundManager ads = new AdCompoundManager(activity);
		// createAdView appends the banner to the activity's content, so it is the last child.
		ads.createAdView();
		View banner = lastChild(activity.findViewById(android.R.id.content));
		assertTrue(banner instanceof AdView);

		// Hiding uses GONE, so the banner takes no space, and showing makes it visible again.
		ads.hideAd();
		assertEquals(View.GONE, banner.getVisibility());
		ads.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void bannerFromXmlGoesIntoTheLinearLayoutWithThatId()
	{
		FrameLayout root = new FrameLayout(activity);
		LinearLayout holder = new LinearLayout(activity);
		// A generated id is unique among the activity's views, so the id lookup can only find this
		// layout.
		holder.setId(View.generateViewId());
		root.addView(holder);
		// The layout must be part of the activity's content before createAdViewFromXml looks its
		// id up.
		activity.setContentView(root);

		new AdCompoundManager(activity).createAdViewFromXml(holder.getId());
		// The banner is the layout's only child.
		assertEquals(1, holder.getChildCount());
		assertTrue(holder.getChildAt(0) instanceof AdView);
	}
}
