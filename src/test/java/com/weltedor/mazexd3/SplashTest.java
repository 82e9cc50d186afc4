/*
 * Tests the launcher screen by building it, advancing the main looper's clock by two seconds so
 * its delayed work runs, and then checking that it started the menu and is finishing.
 */
package com.weltedor.mazexd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher fades its picture in, then opens the menu and finishes. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest
{
	@Test
	public void splashFadesInThenOpensTheMenu()
	{
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Two seconds of looper time is enough for the fade and the delayed start of the menu to
		// run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ZPocketMazeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
