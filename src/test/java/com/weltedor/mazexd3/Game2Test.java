/*
 * Drives Game 2 through its buttons with frames paused, so animations and the countdown run only
 * as the test idles the clock. launch opens the activity and finds the MazeLayout. press taps one
 * arrow and waits until the player stops. walk turns each step of the engine's way into a
 * direction. Scores are read from the rank preferences, which are written when time runs out.
 */
package com.weltedor.mazexd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import app.maze.ui.DrawableIds;
import app.maze.ui.MiscIds;
import app.maze.ui.PrefKeys;
import game.ui.GameButton;

/** Game 2, the timed maze, played through its buttons. */
@RunWith(RobolectricTestRunner.class)
public class Game2Test
{
	/** The arrow images of directions 1 up, 2 right, 3 down, 4 left. */
	static final int[] ARROWS = {DrawableIds.arrowUp, DrawableIds.arrowRight, DrawableIds.arrowDown, DrawableIds.arrowLeft};

	ActivityController<ZGame2Activity> controller;
	ZGame2Activity activity;
	MazeLayout maze;

	void launch()
	{
		// Frames then come only as the clock is idled forward, so animations take their real time.
		ShadowChoreographer.setPaused(true);
		controller = Robolectric.buildActivity(ZGame2Activity.class).setup();
		activity = controller.get();
		maze = (MazeLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Lets time pass a millisecond at a time, so no timer waits on a pending frame. */
	static void idle(long millis)
	{
		for (long i = 0; i < millis; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
	}

	static GameButton button(ViewGroup group, int image)
	{
		for (int i = 0; i < group.getChildCount(); i++)
		{
			View child = group.getChildAt(i);
			if (child instanceof GameButton && ((GameButton) child).normalBG == image)
				return (GameButton) child;
		}
		throw new AssertionError("no button with image " + image);
	}

	/** Presses and releases the arrow of direction, then waits until the player stands still. */
	void press(int direction)
	{
		GameButton arrow = button(maze.root, ARROWS[direction - 1]);
		arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		arrow.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
		// Polls a millisecond at a time, so the call returns as soon as the step is over.
		do
			idle(1);
		while (maze.player.moving);
	}

	int[] wayToExit()
	{
		// The way runs from the player's current cell, and its last entry is the exit.
		maze.game.mazeGenerator.requestAnswer(maze.player.cellIndex);
		return maze.game.mazeGenerator.getPathList();
	}

	int direction(int from, int to)
	{
		int width = maze.game.mazeWidth;
		// Cells are numbered x + y*width, so a step of -width is up (1), +1 right (2), +width down
		// (3) and any other left (4).
		return to == from - width ? 1 : to == from + 1 ? 2 : to == from + width ? 3 : 4;
	}

	/** Follows the way from the player's cell towards the exit for at most cells moves. */
	void walk(int cells)
	{
		int[] way = wayToExit();
		for (int i = 1; i < way.length && i <= cells; i++)
			press(direction(way[i - 1], way[i]));
	}

	static boolean running(View view)
	{
		Animation animation = view.getAnimation();
		// Only an animation that has begun and not yet ended counts, so a finished one left on a
		// view does not.
		return animation != null && animation.hasStarted() && !animation.hasEnded();
	}

	@Test
	public void opensLevelOneWithThirtySecondsAndTheBestScore()
	{
		// The best score is stored before launch, because the layout reads it as it is built.
		RuntimeEnvironment.getApplication().getSharedPreferences(PrefKeys.rankPrefName, 0)
				.edit().putInt("Rank0", 120).commit();
		launch();

		assertEquals(1, maze.levelCounter.count);
		assertEquals(8, maze.game.mazeWidth);
		assertEquals(8, maze.game.mazeHeight);
		assertEquals(30, maze.largeDigitView.count);
		assertEquals("0", maze.scoreText.getText().toString());
		assertEquals("120", maze.bestText.getText().toString());
		// The countdown loses one per second: 30, then 29 after one second, then 27 after three.
		idle(1000);
		assertEquals(29, maze.largeDigitView.count);
		idle(2000);
		assertEquals(27, maze.largeDigitView.count);
	}

	@Test
	public void arrowsMoveOneCellButNotThroughAWall()
	{
		launch();
		AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) maze.player.getLayoutParams();
		int x = place.x, y = place.y, size = maze.game.cellSize;

		// Into each wall of the first cell (up and left at least: the border) the player stays.
		for (int direction = 1; direction <= 4; direction++)
			if ((maze.game.cells[0][0] & (1 << (direction - 1))) != 0)
			{
				press(direction);
				assertEquals(0, maze.player.cellIndex);
			}

		// Along the way each arrow moves one cell and the opposite one comes back, until all
		// four arrows were used.
		int[] way = wayToExit();
		// The loop runs until used holds all four direction bits, 15.
		for (int i = 1, used = 0; used != 15; i++)
		{
			// (forth + 1) % 4 + 1 is the opposite direction: 1 gives 3, 2 gives 4, 3 gives 1 and 4
			// gives 2.
			int forth = direction(way[i - 1], way[i]), back = (forth + 1) % 4 + 1;
			for (int cell : new int[] {way[i], way[i - 1], way[i]})
			{
				press(cell == way[i] ? forth : back);
				assertEquals(cell, maze.player.cellIndex);
				// With 8 columns, cell 13 lies 13 % 8 = 5 cells right and 13 / 8 = 1 row down from
				// cell 0.
				assertEquals(x + cell % 8 * size, place.x);
				assertEquals(y + cell / 8 * size, place.y);
			}
			used |= 1 << (forth - 1) | 1 << (back - 1);
		}
	}

	@Test
	public void reachingTheExitScoresAnimatesAndStartsLevelTwo()
	{
		launch();
		walk(Integer.MAX_VALUE);
		int left = maze.largeDigitView.count;
		assertTrue(left > 0);
		// The exit scores 10 plus the seconds left, for example 10 + 22 = 32 with 22 left.
		assertEquals("" + (10 + left), maze.scoreText.getText().toString());

		// The exit animation runs as a chain: the highlight by 300 ms, then step images one, two
		// and three at about 800, 1200 and 1600 ms; level 2 starts only by about 2200 ms.
		idle(300);
		assertEquals(View.VISIBLE, maze.highlightImage.getVisibility());
		assertTrue(running(maze.highlightImage));
		assertNull(maze.stepImageOne.getAnimation());
		idle(500);
		assertEquals(View.INVISIBLE, maze.highlightImage.getVisibility());
		assertTrue(running(maze.stepImageOne));
		assertNull(maze.stepImageTwo.getAnimation());
		idle(400);
		assertTrue(running(maze.stepImageTwo));
		assertNull(maze.stepImageThree.getAnimation());
		idle(400);
		assertTrue(running(maze.stepImageThree));
		assertEquals(1, maze.levelCounter.count);

		idle(600);
		assertEquals(2, maze.levelCounter.count);
		assertEquals(9, maze.game.mazeWidth);
		assertEquals(9, maze.game.mazeHeight);
		// Level 2 is 9x9 with 35 seconds, five more than level 1, and the score carries over.
		assertEquals(35, maze.largeDigitView.count);
		assertEquals(0, maze.player.cellIndex);
		assertEquals("" + (10 + left), maze.scoreText.getText().toString());
	}

	@Test
	public void hintCostsTenSecondsAndShowsTheWayForFiveSeconds()
	{
		launch();
		walk(1);
		GameButton hint = button(maze.root, DrawableIds.buttonHint);

		// A hint costs 10 seconds, 30 down to 20, and a second click while the way shows costs
		// nothing.
		hint.performClick();
		assertEquals(20, maze.largeDigitView.count);
		assertTrue(maze.game.showSolution);
		assertEquals(maze.player.cellIndex, (int) maze.game.solutionPath.get(0));
		assertEquals(63, (int) maze.game.solutionPath.get(maze.game.solutionPath.size() - 1));
		hint.performClick();
		assertEquals(20, maze.largeDigitView.count);

		// At 4.5 s the way still shows, and the click is still free: the 16 is only the four
		// seconds counted down. The way is gone by 5.1 s.
		idle(4500);
		assertTrue(maze.game.showSolution);
		hint.performClick();
		assertEquals(16, maze.largeDigitView.count);
		idle(600);
		assertFalse(maze.game.showSolution);

		// Five seconds on, 10 are left: too few to pay for a hint.
		idle(4900);
		assertEquals(10, maze.largeDigitView.count);
		hint.performClick();
		assertEquals(10, maze.largeDigitView.count);
		assertFalse(maze.game.showSolution);
	}

	@Test
	public void theWayShownFromTheExitCellDraws()
	{
		launch();
		// Cell 63 is the exit of the 8x8 level, so the way holds only that cell.
		maze.player.cellIndex = 63;
		button(maze.root, DrawableIds.buttonHint).performClick();
		assertEquals(1, maze.game.solutionPath.size());
		maze.game.onDraw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void timeOutSavesTheScoreAndRetryStartsOver()
	{
		launch();
		walk(Integer.MAX_VALUE);
		// Waits out the exit animation, so level 2 is under way and no overlay is shown yet.
		idle(2500);
		int score = Integer.parseInt(maze.scoreText.getText().toString());
		assertNull(maze.overlay.getParent());

		// Level 2's 35 seconds run out. At zero the score becomes the top rank and the overlay
		// joins the root.
		idle(35000);
		assertEquals(0, maze.largeDigitView.count);
		assertEquals(score, activity.getSharedPreferences(PrefKeys.rankPrefName, 0).getInt("Rank0", -1));
		assertSame(maze.root, maze.overlay.getParent());
		// Only checks that an Exit button is on the overlay, since button throws if none is.
		button(maze.overlay, DrawableIds.buttonExit);

		button(maze.overlay, DrawableIds.buttonRetry).performClick();
		idle(500);
		assertNull(maze.overlay.getParent());
		assertEquals(1, maze.levelCounter.count);
		assertEquals(8, maze.game.mazeWidth);
		assertEquals("0", maze.scoreText.getText().toString());
		// Retry resets to level 1, score 0 and a two-digit 30-second countdown that runs again.
		assertEquals(2, maze.largeDigitView.digitCount);
		assertEquals(30, maze.largeDigitView.count);
		idle(1000);
		assertEquals(29, maze.largeDigitView.count);
	}

	@Test
	public void exitButtonAsksThenFinishes()
	{
		launch();
		button(maze.root, DrawableIds.buttonExit).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(activity.isFinishing());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGameThatIsLeftStopsItsCountdown() throws Exception
	{
		// Opened from the menu, which loads the sounds.
		Robolectric.setupActivity(ZPocketMazeActivity.class);
		launch();
		walk(Integer.MAX_VALUE);
		idle(2500);
		// Level 2 has started, so its countdown is running when the game is left.
		assertEquals(2, maze.levelCounter.count);

		button(maze.root, DrawableIds.buttonExit).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After the exit is confirmed and the activity destroyed, 40 seconds must pass with no
		// rank saved and without the MiscIds.soundSlot8 sound being played.
		controller.pause().stop().destroy();
		idle(40000);
		assertFalse(activity.getSharedPreferences(PrefKeys.rankPrefName, 0).contains("Rank0"));
		assertFalse(shadowOf(MenuTest.soundPool()).wasResourcePlayed(MiscIds.soundSlot8));
	}
}
