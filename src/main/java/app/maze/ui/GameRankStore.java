/*
 * Keeps a ten-entry high-score table in SharedPreferences under keys Rank0 to Rank9 in the file
 * named by PrefKeys.rankPrefName. getRank reloads all ten entries into ranks before returning one.
 * insertScore reloads them, splices the new score in and writes the first ten back, so the table
 * stays in descending order if it starts that way.
 */
package app.maze.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltedor.mazexd3.ZGame2Activity;

import java.util.ArrayList;

public class GameRankStore
{
	public ZGame2Activity activity = null;
	
	int[] ranks = new int[10];
	
	ArrayList<String> rankStrings = new ArrayList<String>(); 
	
	SharedPreferences prefs;
	
	public GameRankStore(ZGame2Activity activity)
	{
		this.activity = activity;
	}
	
	/**
	 * i must be from 0 to 9 or the array access throws; a key that was never written reads as 0.
	 */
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
	
	public int insertScore(int score)
	{
		prefs = activity.getSharedPreferences(PrefKeys.rankPrefName, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
		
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
		
		rankStrings.clear();
		
		for(int i=0;i<10;i++)
		{
			rankStrings.add(""+ranks[i]);
		}
		
		// The index is the first slot whose stored score is strictly lower: with 90, 70, 70, 0 and
		// so on, a score of 70 passes both 70s and lands at index 3, while a score that beats no
		// entry leaves -1.
		int insertIndex = -1;
		
		for(int i=0;i<10;i++)
		{
			if(score > ranks[i])
			{
				insertIndex = i;
				break;
			}
		}
		
		// Inserting grows the list to eleven strings, and only indexes 0 to 9 are written back, so
		// the old tenth score drops off; with -1 the table is written back unchanged.
		if(insertIndex >= 0)
		{
			rankStrings.add(insertIndex, ""+score);
		}
				
		editor.putInt("Rank0", Integer.parseInt(rankStrings.get(0)));
		editor.putInt("Rank1", Integer.parseInt(rankStrings.get(1)));
		editor.putInt("Rank2", Integer.parseInt(rankStrings.get(2)));
		editor.putInt("Rank3", Integer.parseInt(rankStrings.get(3)));
		editor.putInt("Rank4", Integer.parseInt(rankStrings.get(4)));
		editor.putInt("Rank5", Integer.parseInt(rankStrings.get(5)));
		editor.putInt("Rank6", Integer.parseInt(rankStrings.get(6)));
		editor.putInt("Rank7", Integer.parseInt(rankStrings.get(7)));
		editor.putInt("Rank8", Integer.parseInt(rankStrings.get(8)));
		editor.putInt("Rank9", Integer.parseInt(rankStrings.get(9)));
		
		editor.commit();	
		
		getRank(0);
		
		return insertIndex;
	}
	
	
}
