/*
 * Robolectric tests for the main menu activity that press its buttons by their place in the view
 * tree and check what each press starts, which transition animations are queued, whether the sound
 * resource MiscIds.soundSlot0 was played on the static SoundManager pool, and whether the activity
 * finishes. Each test gets a fresh menu from the field initializer, and the static
 * PrefKeys.optionsEnabled flag is put back to true after every test.
 */
package com.weltedor.mazexd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.ViewGroup;

import app.maze.ui.AnimIds;
import app.maze.ui.MiscIds;
import app.maze.ui.PrefKeys;
import game.ui.SoundManager;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The main menu: its buttons are, in order, Game 1, Game 2, Rank, Web and Exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest
{
	/**
	 * These are zero-based button positions; click adds one to each, so WEB is child 4 of the
	 * button container.
	 */
	static final int GAME1 = 0, GAME2 = 1, RANK = 2, WEB = 3, EXIT = 4;

	/**
	 * JUnit builds a new test instance per test method, so each test starts with its own fully
	 * set-up menu.
	 */
	ZPocketMazeActivity menu = Robolectric.buildActivity(ZPocketMazeActivity.class).setup().get();

	@After
	public void restoreOptions()
	{
		// The web test sets this static flag to false; it outlives a single test, so later tests
		// would see it without this reset.
		PrefKeys.optionsEnabled = true;
	}

	void click(Activity activity, int button)
	{
		// The content root's first child is the menu layout, whose first child holds the buttons
		// after one leading non-button child.
		ViewGroup view = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) view.getChildAt(0)).getChildAt(1 + button).performClick();
	}

	/**
	 * The pool is a private static field, so it is read by reflection with a null target; it is
	 * null after the Exit button releases the sounds.
	 */
	static SoundPool soundPool() throws Exception
	{
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return (SoundPool) pool.get(null);
	}

	void assertOpened(Class<?> screen, int exitAnim, boolean forResult)
	{
		ShadowActivity shadow = shadowOf(menu);
		// Both calls consume the next queued intent, so successive checks in one test see the
		// launches in click order.
		Intent intent = forResult ? shadow.getNextStartedActivityForResult().intent : shadow.getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(AnimIds.enterAnim, shadow.getPendingTransitionEnterAnimationResourceId());
		assertEquals(exitAnim, shadow.getPendingTransitionExitAnimationResourceId());
	}

	@Test
	public void gameAndRankButtonsOpenTheirScreensWithTheClickSound() throws Exception
	{
		// The sound is checked only after the first click, since the played flag would already be
		// true for the later ones.
		click(menu, GAME1);
		assertOpened(ZGame1Activity.class, AnimIds.exitAnim, true);
		assertTrue(shadowOf(soundPool()).wasResourcePlayed(MiscIds.soundSlot0));
		click(menu, GAME2);
		assertOpened(ZGame2Activity.class, AnimIds.exitAnim, true);
		click(menu, RANK);
		assertOpened(ZRankActivity.class, AnimIds.exitAnim, true);
	}

	@Test
	public void webButtonOpensThePageForTheLanguageOrTheOtherPage()
	{
		click(menu, WEB);
		assertOpened(com.weltedor.web.WebG_EActivity.class, AnimIds.webExit, false);

		// The qualifier applies only to activities built afterwards, so a second menu is built to
		// pick up the Korean locale.
		RuntimeEnvironment.setQualifiers("ko");
		ZPocketMazeActivity korean = Robolectric.buildActivity(ZPocketMazeActivity.class).setup().get();
		click(korean, WEB);
		assertEquals(com.weltedor.web.WebG_KActivity.class.getName(),
				shadowOf(korean).getNextStartedActivity().getComponent().getClassName());

		// The menu built before the flag changed is clicked here, so the test expects the flag to
		// be read when the button is pressed.
		PrefKeys.optionsEnabled = false;
		click(menu, WEB);
		assertOpened(com.weltedor.web.WebSActivity.class, AnimIds.webExit, false);
	}

	@Test
	public void exitClosesTheAppAndReleasesTheSounds() throws Exception
	{
		click(menu, EXIT);
		assertTrue(menu.isFinishing());
		assertNull(soundPool());
	}

	@Test
	public void soundOptionOffSilencesTheClick() throws Exception
	{
		// commit writes synchronously, so the new activity built next reads the sound option as
		// false when it is created.
		menu.getSharedPreferences(PrefKeys.optionsPrefName, 0).edit().putBoolean("SOUND", false).commit();
		ZPocketMazeActivity silent = Robolectric.buildActivity(ZPocketMazeActivity.class).setup().get();
		click(silent, RANK);
		assertFalse(shadowOf(soundPool()).wasResourcePlayed(MiscIds.soundSlot0));
	}
}
