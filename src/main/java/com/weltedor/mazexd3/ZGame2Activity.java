package com.weltedor.mazexd3;

import android.app.Activity;
import android.os.Bundle;

import app.maze.ui.GameRankStore;

/**
 * Game 2, the timed maze, shown by MazeLayout; its scores go into the top ten.
 */
public class ZGame2Activity extends Activity
{
	/**
	 * Made before MazeLayout, which reads the best score from it.
	 */
	public GameRankStore scoreStore;

	MazeLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		scoreStore = new GameRankStore(this);
		layout = new MazeLayout(this);
		setContentView(layout);
	}

	/**
	 * A game that is left stops its countdown, so it plays nothing and saves no score afterwards.
	 */
	@Override
	protected void onDestroy()
	{
		layout.game.stopTimer();
		super.onDestroy();
	}

	public void submitScore(int score)
	{
		scoreStore.insertScore(score);
	}

	public void showExitDialog()
	{
		ZGame1Activity.showExitDialog(this);
	}
}
