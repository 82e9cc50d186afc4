package com.weltedor.mazexd3;

import android.app.Activity;
import android.os.Bundle;

import app.maze.ui.RankLoader;
import app.maze.ui.RankView;

/**
 * The top-ten ranking, shown by RankView.
 */
public class ZRankActivity extends Activity
{
	/**
	 * Made before RankView, which reads the saved scores through it.
	 */
	public RankLoader rankingManager;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rankingManager = new RankLoader(this);
		setContentView(new RankView(this));
	}
}
