package com.weltedor.mazexd3;

import android.app.Activity;
import android.os.Bundle;

import app.maze.ui.SplashView;

/**
 * The launcher: SplashView fades its picture in, then opens the menu and finishes this screen.
 */
public class Splash extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(new SplashView(this));
	}
}
