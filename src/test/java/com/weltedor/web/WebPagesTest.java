/*
 * Builds each web activity and checks that the WebView it sets as its content loaded the URL kept
 * in that screen's string resource.
 */
package com.weltedor.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.weltedor.mazexd3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest
{
	/**
	 * The address is a string resource id, and it is resolved through the activity so the expected
	 * value matches what the activity itself reads; the WebView must be the first child of the
	 * content root.
	 */
	void assertShows(Class<? extends Activity> screen, int address)
	{
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		WebView page = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(address), shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void eachWebScreenLoadsItsOwnPage()
	{
		assertShows(WebGActivity.class, R.string.web_g_url);
		assertShows(WebEActivity.class, R.string.web_e_url);
		assertShows(WebG_EActivity.class, R.string.web_g_e_url);
		assertShows(WebG_KActivity.class, R.string.web_g_k_url);
		assertShows(WebSActivity.class, R.string.web_s_url);
		assertShows(WebNoticeActivity.class, R.string.web_notice_url);
	}
}
