/*
 * Reads the ten stored scores for ZRankActivity from the same Rank0 to Rank9 keys that
 * GameRankStore writes. getRank refreshes the public ranks array on every call, so after any call
 * the whole table can be read through ranks, with missing keys read as 0.
 */
package app.maze.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltedor.mazexd3.ZRankActivity;

import java.util.ArrayList;

public class RankLoader
{
	public ZRankActivity activity = null;
	
	ArrayList rankList = new ArrayList();
	
	public int[] ranks = new int[10];
	
	SharedPreferences prefs;
	
	public RankLoader(ZRankActivity activity)
	{
		this.activity = activity;
	}
	
	public int getRank(int i)
	{
		prefs = activity.getSharedPreferences(PrefKeys.rankPrefName, Context.MODE_PRIVATE);
		
		ranks[0] = prefs.getInt("Rank0", 0);
		ranks[1] = prefs.getInt("Rank1", 0);
		ranks[2] = prefs.getInt("Rank2", 0);
		ranks[3] = prefs.getInt("Rank3", 0);
		ranks[4] = prefs.getInt("Rank4", 0);
		ranks[5] = prefs.getInt("Rank5", 0);
		ranks[6] = prefs.getInt("Rank6", 0);
		ranks[7] = prefs.getInt("Rank7", 0);
		ranks[8] = prefs.getInt("Rank8", 0);
		ranks[9] = prefs.getInt("Rank9", 0);
		
		return ranks[i];
	}
	
}
