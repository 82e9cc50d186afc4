/*
 * Drives Game 1 through its on-screen buttons with Robolectric and reads state straight from the
 * panel, its maze view and the player. open launches a fresh activity for each test. buttons finds
 * board buttons by image, touch and tap send raw presses, and idle advances the main looper so
 * posted repeats, moves and timeouts run.
 */
package com.weltedor.mazexd3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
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
import android.widget.AbsoluteLayout;

import app.maze.ui.DrawableIds;
import app.maze.ui.GameControlPanel;
import game.ui.GameButton;
import game.ui.Player;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Game 1: the level maze, played through the board's buttons. */
@RunWith(RobolectricTestRunner.class)
public class Game1Test
{
	ZGame1Activity activity;
	GameControlPanel panel;
	MazeView maze;
	Player player;

	@Before
	public void open()
	{
		activity = Robolectric.buildActivity(ZGame1Activity.class).setup().get();
		// The panel is the first child of the content view, and buttons takes the board from the
		// panel's first child.
		panel = (GameControlPanel) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		maze = panel.gameView;
		player = panel.player;
	}

	/** The board's buttons showing this image, in board order. */
	List<GameButton> buttons(int image)
	{
		ViewGroup board = (ViewGroup) panel.getChildAt(0);
		List<GameButton> found = new ArrayList<GameButton>();
		for (int i = 0; i < board.getChildCount(); i++)
			if (board.getChildAt(i) instanceof GameButton && ((GameButton) board.getChildAt(i)).normalBG == image)
				found.add((GameButton) board.getChildAt(i));
		return found;
	}

	GameButton button(int image)
	{
		return buttons(image).get(0);
	}

	static void idle(long ms)
	{
		// Runs whatever is posted to the main looper within ms of fake time, which is how held
		// arrows, steps and the hint timeout advance here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void touch(View view, int action)
	{
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
	}

	static void tap(View arrow)
	{
		touch(arrow, MotionEvent.ACTION_DOWN);
		touch(arrow, MotionEvent.ACTION_UP);
		// The wait lets the step started by the tap finish before the next assertion.
		idle(300);
	}

	static AbsoluteLayout.LayoutParams at(View view)
	{
		return (AbsoluteLayout.LayoutParams) view.getLayoutParams();
	}

	@Test
	public void opensLevelOneWithPlayerTopLeftAndExitBottomRight()
	{
		assertEquals(8, maze.cols);
		assertEquals(8, maze.rows);
		assertEquals(1, panel.levelCounter.count);
		// The view's cells must equal the engine's 50x50 wall array cell for cell, the unused part
		// included.
		int[] walls = maze.maze.getMazeCells();
		for (int x = 0; x < 50; x++)
			for (int y = 0; y < 50; y++)
				assertEquals(walls[x + y * 50], maze.cells[x][y]);

		int left = at(maze).x + maze.offsetX, top = at(maze).y + maze.offsetY;
		assertEquals(0, player.cellIndex);
		assertEquals(left, at(player).x);
		// The player is drawn a fifth of a cell above its cell, and the exit marker sits on cell
		// (7, 7).
		assertEquals(top - (int) (0.2 * maze.cellSize), at(player).y);
		assertEquals(left + 7 * maze.cellSize, at(panel.exitMarker).x);
		assertEquals(top + 7 * maze.cellSize, at(panel.exitMarker).y);
	}

	@Test
	public void arrowMovesWhereOpenStopsAtWallsAndRepeatsWhileHeld()
	{
		// The top row becomes one open corridor, walled above and below.
		for (int x = 0; x < 8; x++)
			maze.cells[x][0] = (x < 7 ? 0 : 2) | (x > 0 ? 0 : 8) | 5;
		// With wall bits 1 top, 2 right, 4 bottom and 8 left, every top-row cell has 5, cell 0
		// adds 8 and cell 7 adds 2, so inside the row only left and right moves pass.
		GameButton right = button(DrawableIds.rightArrow);
		int x0 = at(player).x, y0 = at(player).y;

		tap(button(DrawableIds.upArrow));
		tap(button(DrawableIds.downArrow));
		tap(button(DrawableIds.leftArrow));
		// Up, down and left all meet walls from cell 0, so nothing may have moved.
		assertEquals(0, player.cellIndex);
		assertEquals(x0, at(player).x);
		assertEquals(y0, at(player).y);

		tap(right);
		assertEquals(1, player.cellIndex);
		assertEquals(x0 + maze.cellSize, at(player).x);
		assertEquals(y0, at(player).y);

		// Held for 400 ms, the arrow repeats past cell 2 but not to 7, and a further second after
		// release must bring no more steps.
		touch(right, MotionEvent.ACTION_DOWN);
		idle(400);
		touch(right, MotionEvent.ACTION_UP);
		idle(300);
		int stop = player.cellIndex;
		assertTrue("held for " + stop, stop > 2 && stop < 7);
		idle(1000);
		assertEquals(stop, player.cellIndex);
		assertEquals(x0 + stop * maze.cellSize, at(player).x);
	}

	@Test
	public void reachingTheExitPlaysTheExitAnimation()
	{
		// Arrows by the cell step: left, up, right, down. The last one is held to the exit.
		View[] arrows = { button(DrawableIds.leftArrow), button(DrawableIds.upArrow),
				button(DrawableIds.rightArrow), button(DrawableIds.downArrow) };
		// The engine's way from cell 0 gives the steps: with 8 columns, -1 and +1 are left and
		// right, and -8 and +8 are up and down.
		maze.maze.requestAnswer(0);
		int[] way = maze.maze.getPathList();
		for (int i = 1; i < way.length; i++)
		{
			int step = way[i] - way[i - 1];
			View arrow = arrows[step == -1 ? 0 : step == 1 ? 2 : step < 0 ? 1 : 3];
			touch(arrow, MotionEvent.ACTION_DOWN);
			// The last arrow is never released, so arriving at the exit must also stop the hold
			// repeater.
			if (i < way.length - 1)
				touch(arrow, MotionEvent.ACTION_UP);
			idle(300);
		}

		assertEquals(63, player.cellIndex);
		assertEquals(5, maze.state);
		assertEquals(1, shadowOf(panel.highlightImage).getAnimations().size());
		assertEquals(View.VISIBLE, panel.highlightImage.getVisibility());
		assertEquals(View.INVISIBLE, player.getVisibility());
		assertFalse(panel.holdRepeater.hasMessages(0));
		assertFalse(player.animTimer.hasMessages(0));
	}

	@Test
	public void restartGoesUpALevelAndHintBackDownToOne()
	{
		GameButton restart = button(DrawableIds.restartButton);
		GameButton hint = button(DrawableIds.hintButton);
		// Two restarts raise the level to 3, then each hint lowers it by one, staying at 1 at the
		// bottom; the maze side is always level + 7.
		int[] levels = { 2, 3, 2, 1, 1 };
		for (int i = 0; i < levels.length; i++)
		{
			(i < 2 ? restart : hint).performClick();
			assertEquals(levels[i], panel.levelCounter.count);
			assertEquals(levels[i] + 7, maze.cols);
			assertEquals(levels[i] + 7, maze.rows);
			assertEquals(levels[i] + 7, maze.maze.getWidth());
			assertEquals(levels[i] + 7, maze.maze.getHeight());
		}
	}

	@Test
	public void levelChangeDuringAMoveLeavesThePlayerOnCellZero()
	{
		// Only right or down can lead inside from the corner, so the open one is taken.
		View open = button((maze.cells[0][0] & 2) == 0 ? DrawableIds.rightArrow : DrawableIds.downArrow);
		touch(open, MotionEvent.ACTION_DOWN);
		touch(open, MotionEvent.ACTION_UP);
		// 60 ms in, the step is still under way when restart builds level 2.
		idle(60);
		button(DrawableIds.restartButton).performClick();
		idle(300);

		assertEquals(9, maze.cols);
		assertEquals(0, player.cellIndex);
		assertFalse(player.moving);
		// The player is back on the first cell of the new maze, not where the interrupted step
		// would have put it.
		assertEquals(at(maze).x + maze.offsetX, at(player).x);
		assertEquals(at(maze).y + maze.offsetY - (int) (0.2 * maze.cellSize), at(player).y);
	}

	@Test
	public void eachOptionShowsTheWayForFiveSecondsUntilTheLevelChanges()
	{
		// A clicked option hides and shows the way, but clicking another while the way shows does
		// nothing; the way lasts about five seconds, and a level change hides it and brings all
		// three back.
		List<GameButton> options = buttons(DrawableIds.optionButton);
		assertEquals(3, options.size());
		for (int i = 0; i < 3; i++)
		{
			// Moving off cell 0 first shows that the way starts from the player's current cell.
			tap(button((maze.cells[0][0] & 2) == 0 ? DrawableIds.rightArrow : DrawableIds.downArrow));
			assertNotEquals(0, player.cellIndex);
			options.get(i).performClick();
			assertTrue(maze.showingPath);
			assertEquals(player.cellIndex, (int) maze.path.get(0));
			assertEquals(maze.cols * maze.rows - 1, (int) maze.path.get(maze.path.size() - 1));
			assertEquals(View.INVISIBLE, options.get(i).getVisibility());
			for (int j = 1; j < 3; j++)
			{
				options.get((i + j) % 3).performClick();
				assertTrue(maze.showingPath);
				assertEquals(View.VISIBLE, options.get((i + j) % 3).getVisibility());
			}
			idle(4900);
			assertTrue(maze.showingPath);
			idle(200);
			assertFalse(maze.showingPath);
			options.get((i + 1) % 3).performClick();
			assertTrue(maze.showingPath);

			button(DrawableIds.restartButton).performClick();
			assertFalse(maze.showingPath);
			for (GameButton option : options)
				assertEquals(View.VISIBLE, option.getVisibility());
		}
	}

	@Test
	public void theWayShownFromTheExitCellDraws()
	{
		// From the exit cell the way is a single cell, and drawing it must not throw.
		player.cellIndex = maze.cols * maze.rows - 1;
		buttons(DrawableIds.optionButton).get(0).performClick();
		assertEquals(1, maze.path.size());
		maze.onDraw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void exitButtonAsksAndOkFinishes()
	{
		GameButton exit = button(DrawableIds.exitButton);
		exit.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Cancel closes the dialog and keeps the activity; OK then finishes it.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		exit.performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void playerWalkCycleRunsWhileStanding()
	{
		// Sampled every 40 ms after a first wait, the background alternates between two player
		// frames while the player stands on cell 0.
		idle(100);
		int[] frames = new int[4];
		for (int i = 0; i < 4; i++)
		{
			idle(40);
			frames[i] = shadowOf(player.getBackground()).getCreatedFromResId();
		}
		assertEquals(0, player.cellIndex);
		assertTrue(frames[0] == DrawableIds.playerDownFrame0 || frames[0] == DrawableIds.playerDownFrame1);
		assertNotEquals(frames[0], frames[1]);
		assertEquals(frames[0], frames[2]);
		assertEquals(frames[1], frames[3]);
		assertTrue(player.animTimer.hasMessages(0));
	}
}
