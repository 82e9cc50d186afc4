package com.weltedor.mazexd3;

import android.app.Activity;
import android.os.Bundle;

import app.maze.ui.MainMenuView;

/**
 * The main menu, shown by MainMenuView.
 */
public class ZPocketMazeActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new MainMenuView(this));
	}

	/**
	 * The menu's Exit button: releases the sounds and closes the app.
	 */
	public void exitGame()
	{
		MainMenuView.soundManager.release();
		finish();
	}
}
