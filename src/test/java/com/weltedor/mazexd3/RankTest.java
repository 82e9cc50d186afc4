/*
 * Robolectric tests for the ranking screen that seed saved scores, build the screen and read its
 * layout: child 0 is back, child 1 is reset, and child 2 is a scroll view whose first child holds
 * the ten rows. Rows read "Top n : score", with 0 for any rank that has no saved score.
 */
package com.weltedor.mazexd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import app.maze.ui.MiscIds;
import app.maze.ui.PrefKeys;
import app.maze.ui.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ranking, opened from the menu: back, reset, then the ten rows in a scroll view. */
@RunWith(RobolectricTestRunner.class)
public class RankTest
{
	/**
	 * The menu only supplies a context for writing the ranking preferences before the ranking
	 * screen is built.
	 */
	ZPocketMazeActivity menu = Robolectric.buildActivity(ZPocketMazeActivity.class).setup().get();
	ZRankActivity rank;
	ViewGroup canvas;

	/**
	 * Score i is saved as key "Rank" + i, so open(120, 90, 75) writes Rank0 to Rank2; with no
	 * arguments nothing is written.
	 */
	void open(int... scores)
	{
		SharedPreferences.Editor editor = menu.getSharedPreferences(PrefKeys.rankPrefName, 0).edit();
		for (int i = 0; i < scores.length; i++) editor.putInt("Rank" + i, scores[i]);
		editor.commit();
		rank = Robolectric.buildActivity(ZRankActivity.class).setup().get();
		ViewGroup view = (ViewGroup) ((ViewGroup) rank.findViewById(android.R.id.content)).getChildAt(0);
		canvas = (ViewGroup) view.getChildAt(0);
	}

	/**
	 * The index is zero-based while the label counts from one, so row(0) reads "Top 1".
	 */
	String row(int i)
	{
		ViewGroup rows = (ViewGroup) ((ViewGroup) canvas.getChildAt(2)).getChildAt(0);
		return ((TextView) rows.getChildAt(i)).getText().toString();
	}

	/**
	 * The reset button is pressed, and the newest dialog is taken and checked by its title before
	 * it is returned.
	 */
	AlertDialog reset()
	{
		canvas.getChildAt(1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(rank.getString(StringIds.title), shadowOf(dialog).getTitle());
		return dialog;
	}

	@Test
	public void rowsShowTheSavedTopTen()
	{
		// Only three scores are saved, so rows 4 to 10 show 0.
		open(120, 90, 75);
		assertEquals("Top 1 : 120", row(0));
		assertEquals("Top 3 : 75", row(2));
		assertEquals("Top 4 : 0", row(3));
		assertEquals("Top 10 : 0", row(9));
	}

	@Test
	public void backPlaysTheClickAndCloses() throws Exception
	{
		open();
		canvas.getChildAt(0).performClick();
		assertTrue(shadowOf(MenuTest.soundPool()).wasResourcePlayed(MiscIds.soundSlot0));
		assertTrue(rank.isFinishing());
	}

	@Test
	public void resetAsksThenClearsOrKeepsTheScores()
	{
		open(120, 90);
		// The positive button keeps the scores; idling the main looper runs the posted work before
		// the row is read.
		reset().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Top 1 : 120", row(0));

		reset().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Cleared all score !", ShadowToast.getTextOfLatestToast());
		assertEquals("Top 1 : 0", row(0));
		assertEquals("Top 2 : 0", row(1));
		// The preferences are emptied of every key, not rewritten as zeros.
		assertEquals(0, rank.getSharedPreferences(PrefKeys.rankPrefName, 0).getAll().size());
	}
}
