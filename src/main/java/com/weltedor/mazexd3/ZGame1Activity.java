/*
 * Shows the level maze as a GameControlPanel and builds the exit prompt that both game screens
 * use: the static showExitDialog works for any activity, and its OK button finishes that activity.
 */
package com.weltedor.mazexd3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import app.maze.ui.DrawableIds;
import app.maze.ui.GameControlPanel;
import app.maze.ui.StringIds;

/**
 * Game 1, the level maze, shown by GameControlPanel.
 */
public class ZGame1Activity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new GameControlPanel(this));
	}

	/**
	 * Lets the panel ask for the prompt without passing an activity.
	 */
	public void showExitDialog()
	{
		showExitDialog(this);
	}

	/**
	 * Asks whether to leave the game; OK finishes the activity, back to the menu.
	 */
	static void showExitDialog(final Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getString(StringIds.title));
		builder.setIcon(DrawableIds.dialogIcon);
		builder.setMessage("Do you want to exit the game ?");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				activity.finish();
			}
		});
		// A null listener only closes the dialog, so Cancel leaves the game running.
		builder.setNegativeButton("Cancel", null);
		builder.show();
	}
}
