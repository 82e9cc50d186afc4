/*
 * Checks Game 2's ten saved ranks: launch submits ten scores through the activity, and assertRanks
 * reads keys Rank0 to Rank9 back from the preferences, with -1 marking a missing key.
 */
package app.maze.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import com.weltedor.mazexd3.ZGame2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The top ten that Game 2 saves its scores into. */
@RunWith(RobolectricTestRunner.class)
public class GameRankStoreTest
{
	ZGame2Activity game;

	@Before
	public void launch()
	{
		game = Robolectric.buildActivity(ZGame2Activity.class).setup().get();
		// Distinct scores in mixed order, so the stored order can only come from sorting.
		for (int score : new int[] {30, 90, 10, 70, 50, 20, 100, 40, 80, 60})
			game.submitScore(score);
	}

	void assertRanks(int... expected)
	{
		SharedPreferences prefs = game.getSharedPreferences(PrefKeys.rankPrefName, 0);
		int[] ranks = new int[10];
		for (int i = 0; i < 10; i++)
			ranks[i] = prefs.getInt("Rank" + i, -1);
		assertArrayEquals(expected, ranks);
	}

	@Test
	public void keepsTheTenBestInDescendingOrder()
	{
		assertRanks(100, 90, 80, 70, 60, 50, 40, 30, 20, 10);
		game.submitScore(55);
		assertRanks(100, 90, 80, 70, 60, 55, 50, 40, 30, 20);
		// 15 is below the tenth score, 20, so it is dropped.
		game.submitScore(15);
		assertRanks(100, 90, 80, 70, 60, 55, 50, 40, 30, 20);
	}

	@Test
	public void aTieGoesBelowTheEqualScore()
	{
		// The new 50 takes index 6, below the stored 50 at index 5, and pushes 10 out; a 20 that
		// ties the last rank would fall below it, so it returns -1.
		assertEquals(6, game.scoreStore.insertScore(50));
		assertRanks(100, 90, 80, 70, 60, 50, 50, 40, 30, 20);
		assertEquals(-1, game.scoreStore.insertScore(20));
		assertRanks(100, 90, 80, 70, 60, 50, 50, 40, 30, 20);
	}
}
