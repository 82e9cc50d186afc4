/*
 * Builds the main menu as a fixed 2400 by 1440 design area scaled uniformly to the screen, with a
 * logo and five image buttons placed at design coordinates multiplied by the scale. The
 * constructor runs setScreen (getScale, then getScreen, then creating the canvas) before setInit,
 * because setInit adds every child to that canvas. The sound setting is read from private
 * preferences once, at construction. The static soundManager and vibrator created here are shared
 * with other views such as RankView. The start, rank and web buttons launch other activities with
 * a click sound and a transition animation, while exit hands off to the hosting activity.
 */
package app.maze.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltedor.mazexd3.ZGame1Activity;
import com.weltedor.mazexd3.ZGame2Activity;
import com.weltedor.mazexd3.ZPocketMazeActivity;
import com.weltedor.mazexd3.ZRankActivity;
import com.weltedor.web.WebG_EActivity;
import com.weltedor.web.WebG_KActivity;
import com.weltedor.web.WebSActivity;

import game.ui.GameButton;
import game.ui.SoundManager;

import java.util.Locale;

public class MainMenuView extends LinearLayout
{
	/**
	 * Static and replaced on every MainMenuView construction; RankView plays its clicks through
	 * it, so it stays null until a MainMenuView has been built.
	 */
	public static SoundManager soundManager;
	public static Vibrator vibrator;
	int maxSide;
	int minSide;
	int longSide;
	int layoutShortSide;	
	AbsoluteLayout canvas;
	/**
	 * Factor from design units to pixels, set by getScale; the default 1.0 applies only before
	 * that runs.
	 */
	double scale=1.0;
	boolean unusedFlag=false;
	/**
	 * True when the short side limited the scale, so the canvas fills the short side exactly and
	 * leaves margins along the long side.
	 */
	boolean scaledByWidth=false;
	/**
	 * Half of the pixels left over on each axis after fitting the canvas, which centres it; both
	 * offsets are computed by getScreen.
	 */
	int offsetX;
	int offsetY;
	public int textSize=75;
	public ZPocketMazeActivity activity;
	/**
	 * Defaults to on and is overwritten by getOption from stored preferences.
	 */
	boolean soundEnabled = true;

	public MainMenuView(Context context) 
	{
		super(context);
		
		this.setGravity(Gravity.CENTER);
		// Must come before setInit, which dereferences canvas created here.
		setScreen(context);
		// The context must be a ZPocketMazeActivity or this cast throws; getOption reads
		// preferences through activity, so it has to come after this line.
		activity = (ZPocketMazeActivity)context;
		getOption();
		soundManager = new SoundManager(context);
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		setInit(context);
	}
		
	/**
	 * Looks up the platform's navigation_bar_height dimension by name; getIdentifier returns 0
	 * when no such resource exists, and the method then reports 0 pixels.
	 */
	private int getSoftMenuHeight() 
	{
	    final Resources resources = this.getResources();
	 	    
	    final int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	 
	    return (id > 0) ? resources.getDimensionPixelSize( id ) : 0;
	}

	public void getOption()
	{
		SharedPreferences pref = activity.getSharedPreferences(PrefKeys.optionsPrefName, Activity.MODE_PRIVATE);
		// A missing key means sound is on.
		soundEnabled = pref.getBoolean("SOUND", true);
	}
	
	/**
	 * Picks the smaller of the two fit ratios so the whole design area fits, always treating the
	 * longer screen side as width whatever orientation the display reports. Example: a 1080 by
	 * 2340 display gives shortRate 0.75 and longRate 0.975, so scale is 0.75 and scaledByWidth
	 * becomes true.
	 */
	public void getScale()
	{
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;		
		
		if(width < height)
		{
			minSide = width;
			maxSide = height;
		}
		else
		{
			minSide = height;
			maxSide = width;
		}
		
		layoutShortSide = minSide;
		longSide = maxSide;			
		
		double shortRate = layoutShortSide / 1440.0;
		double longRate  = longSide / 2400.0;
		
		if(longRate <= shortRate)
		{
			scale = longRate;
		}
		else
		{
			scale = shortRate;
			scaledByWidth = true;
		}
	}	
	
	/**
	 * Reads longSide, layoutShortSide and scale from getScale, so it must run after it. Continuing
	 * the example, offsetX = (2340 - 1800) / 2 = 270 and offsetY = (1080 - 1080) / 2 = 0; integer
	 * division drops an odd leftover pixel.
	 */
	public void getScreen()
	{			
		offsetX = (longSide) - (int)(2400.0 * scale);
		offsetX /= 2;
		offsetY = (layoutShortSide) - (int)(1440.0 * scale);
		offsetY /= 2;
	}
	
	/**
	 * Every size and position is in design units times scale, truncated to int. The logo sits at
	 * the left and the buttons stack in a column on the right, with web and exit side by side at
	 * the bottom.
	 */
	public void setInit(Context context)
	{
		this.setBackgroundColor(Color.BLACK);
		canvas.setBackgroundResource(DrawableIds.menuBackground);

		//logo
		ImageView logoImageView = new ImageView(context);
		logoImageView.setBackgroundResource(DrawableIds.logo);
		int width = (int)(scale * 1020);
		int height = (int)(scale * 660);
		int x = (int)(scale * 30);
		int y = (int)(scale * 180);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);		
		canvas.addView(logoImageView,layoutParams);
		
		//start1
		GameButton startGame1Button = new GameButton(context);
		startGame1Button.setBackgrounds(DrawableIds.start1Normal,DrawableIds.start1Pressed);
		startGame1Button.setOnClickListener(startGame1Listener);		
		width = (int)(scale * 447);
		height = (int)(scale * 270);
		x = (int)(scale * 1740);
		y = (int)(scale * 180);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);			
		canvas.addView(startGame1Button,layoutParams);

		//start2
		GameButton startGame2Button = new GameButton(context);
		startGame2Button.setBackgrounds(DrawableIds.start2Normal,DrawableIds.start2Pressed);
		startGame2Button.setOnClickListener(startGame2Listener);		
		width = (int)(scale * 531);
		height = (int)(scale * 330);
		x = (int)(scale * 1680);
		y = (int)(scale * 480);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);			
		canvas.addView(startGame2Button,layoutParams);

		//rank
		GameButton rankButton = new GameButton(context);
		rankButton.setBackgrounds(DrawableIds.rankNormal,DrawableIds.rankPressed);
		rankButton.setOnClickListener(rankListener);		
		width = (int)(scale * 480);
		height = (int)(scale * 288);
		x = (int)(scale * 1710);
		y = (int)(scale * 830);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);			
		canvas.addView(rankButton,layoutParams);

		//web
		GameButton webButton = new GameButton(context);
		webButton.setBackgrounds(DrawableIds.webNormal,DrawableIds.webPressed);
		webButton.setOnClickListener(webListener);		
		width = (int)(scale * 260);
		height = (int)(scale * 260);
		x = (int)(scale * 1810);
		y = (int)(scale * 1160);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);			
		canvas.addView(webButton,layoutParams);

		//exit
		GameButton exitButton = new GameButton(context);
		exitButton.setBackgrounds(DrawableIds.exitNormal,DrawableIds.exitPressed);
		exitButton.setOnClickListener(exitListener);		
		width = (int)(scale * 260);
		height = (int)(scale * 260);
		x = (int)(scale * 2100);
		y = (int)(scale * 1160);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);			
		canvas.addView(exitButton,layoutParams);	
	}
	
	public OnClickListener startGame1Listener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Each launching listener plays the click only when the stored sound setting allows
			// it.
			if(soundEnabled)
			{
				MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			}
		    Intent gameIntent = new Intent(getContext(),ZGame1Activity.class);
		    // Request code 0 is shared by all three game and rank buttons, so their results cannot
		    // be told apart by code.
		    activity.startActivityForResult(gameIntent,0);
			activity.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
		} 
	};
	
	public OnClickListener startGame2Listener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			if(soundEnabled)
			{
				MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			}
		    Intent gameIntent = new Intent(getContext(),ZGame2Activity.class);
		    activity.startActivityForResult(gameIntent,0);
			activity.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
		} 
	};

	public OnClickListener rankListener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			if(soundEnabled)
			{
				MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			}
		    Intent rankIntent = new Intent(getContext(),ZRankActivity.class);
		    activity.startActivityForResult(rankIntent,0);
			activity.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
		} 
	};

	public OnClickListener exitListener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Plays no sound and leaves shutdown entirely to the activity.
			activity.exitGame();				
		} 
	};

	public OnClickListener webListener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			if(soundEnabled)
			{
				MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			}
			Intent webIntent = null;
			// With PrefKeys.optionsEnabled set, the page is chosen by device language: a Korean
			// locale gets WebG_KActivity and any other gets WebG_EActivity; otherwise WebSActivity
			// opens.
			if(PrefKeys.optionsEnabled)
			{
				Locale loc = getResources().getConfiguration().locale;
				String lang = loc.getLanguage();
				if ( lang.equals("ko") )
				{
				    webIntent = new Intent(getContext(),WebG_KActivity.class);
				}
				else
				{
				    webIntent = new Intent(getContext(),WebG_EActivity.class);
				}
			}
			else
			{
				webIntent = new Intent(getContext(),WebSActivity.class);
			}
			// Started without requesting a result and with its own exit animation, unlike the
			// other buttons.
			activity.startActivity(webIntent);
			activity.overridePendingTransition(AnimIds.enterAnim, AnimIds.webExit);
		} 
	};
	
	/**
	 * Creates canvas at the scaled design size, for example 1800 by 1080 at scale 0.75, and adds
	 * it with the offsets from getScreen; getScale and getScreen must run first because both the
	 * size and the offsets depend on them.
	 */
	public void setScreen(Context context)
	{
		getScale();
		getScreen();
		canvas = new AbsoluteLayout(context);
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams((int)(2400.0 * scale), (int)(1440.0 * scale), offsetX,  offsetY);
		this.addView(canvas,layoutParams);
	}	
}
