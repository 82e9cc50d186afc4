/*
 * Shows ten stored ranking entries on the same scaled 2400 by 1440 design canvas used by the main
 * menu, along with a back button and a reset button. Construction builds the canvas first, then
 * casts the context to ZRankActivity and fills the canvas in setInit, which reads scores from that
 * activity's rankingManager. The ten labels sit in an absolute layout inside a scroll view because
 * the rows run past the viewport's height. Reset asks for confirmation, wipes the rank preferences
 * and reloads the labels. Both buttons play their click through MainMenuView's static
 * soundManager.
 */
package app.maze.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltedor.mazexd3.ZRankActivity;

import game.ui.GameButton;

public class RankView extends LinearLayout
{
	int maxSide;
	int minSide;
	int longSide;
	int layoutShortSide;	
	AbsoluteLayout canvas;
	double scale=1.0;
	boolean unusedFlag=false;
	boolean scaledByWidth=false;
	int offsetX;
	int offsetY;
	/**
	 * Pixel text size; the initial 80 is replaced by 80 times scale in updateTextSize before any
	 * label is created.
	 */
	public int textSize=80;
	ZRankActivity activity;
	/**
	 * One label per rank, label n showing ranks[n-1]; kept as fields so the reset dialog can
	 * rewrite them later.
	 */
	TextView scoreLabel1;
	TextView scoreLabel2;
	TextView scoreLabel3;
	TextView scoreLabel4;
	TextView scoreLabel5;
	TextView scoreLabel6;
	TextView scoreLabel7;
	TextView scoreLabel8;
	TextView scoreLabel9;
	TextView scoreLabel10;
	
	/**
	 * The row pitch in design units is three times this, 132, so row n sits at 132 * (n - 1) *
	 * scale; at scale 0.75, row 2 lands at y 99.
	 */
	int rowSpacing = 44;
	
	public RankView(Context context) 
	{
		super(context);
		
		this.setGravity(Gravity.CENTER);
		// Must run before setInit, which adds everything to canvas.
		setScreen(context);
		// The context must be a ZRankActivity or this cast throws; setInit then reads its
		// rankingManager.
		activity = (ZRankActivity)context;
		setInit(context);
	}

	/**
	 * Looks up the platform navigation_bar_height dimension and returns 0 pixels when no such
	 * resource exists.
	 */
	private int getSoftMenuHeight() 
	{
	    final Resources resources = this.getResources();
	 	    
	    final int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	 
	    return (id > 0) ? resources.getDimensionPixelSize( id ) : 0;
	}
	
	/**
	 * Must run after getScale; a scale of 0.75 gives 80 * 0.75 = 60 px.
	 */
	public void updateTextSize()
	{
		textSize=(int)(80 * scale);
	}
	
	/**
	 * Same fit rule as MainMenuView.getScale: the smaller of shortSide / 1440 and longSide / 2400
	 * wins, so the design area fits the screen without distortion.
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
	 * Centres the canvas by halving the leftover pixels on each axis, using the values from
	 * getScale.
	 */
	public void getScreen()
	{			
		offsetX = (longSide) - (int)(2400.0 * scale);
		offsetX /= 2;
		offsetY = (layoutShortSide) - (int)(1440.0 * scale);
		offsetY /= 2;
	}
	
	public void setInit(Context context)
	{
		this.setBackgroundColor(Color.BLACK);		
		canvas.setBackgroundResource(DrawableIds.rankBackground);
		
		// Done before the labels are built, since each one reads textSize.
		updateTextSize();
	
		GameButton backButton = new GameButton(context);
		// The same drawable is used for both states, so the button shows no pressed change.
		backButton.setBackgrounds(DrawableIds.back, DrawableIds.back);
		backButton.setOnClickListener(backClickListener);
		int width = (int)(scale * 360);
		int height = (int)(scale * 360);
		int x = (int)(scale * 2050);
		// Zero in pixels at any scale, which pins the back button to the top of the canvas.
		int y = 0;
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		canvas.addView(backButton,layoutParams);	
		
		GameButton resetButton = new GameButton(context);
		resetButton.setBackgrounds(DrawableIds.resetNormal, DrawableIds.resetPressed);
		resetButton.setOnClickListener(resetClickListener);
		
		width = (int)(scale * 280);
		height = (int)(scale * 280);				
		x = (int)(scale * 1870);
		y = (int)(scale * 1000);
		
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		
		canvas.addView(resetButton,layoutParams);
		
		ScrollView sv = new ScrollView(context);
		// A 720 by 720 viewport; the last row ends at 1188 + 120 = 1308 design units, which is
		// taller than the viewport, so the list scrolls.
		int sWidth = (int)(scale * 720);
		int sHeight = (int)(scale * 720);
		int sX = (int)(scale * 960);
		int sY = (int)(scale * 465);
		
		layoutParams = new AbsoluteLayout.LayoutParams(sWidth,sHeight,sX,sY);
		canvas.addView(sv,layoutParams);
		
		// A ScrollView takes a single child, so all the labels share this absolute layout.
		AbsoluteLayout al = new AbsoluteLayout(context);
		sv.addView(al);
		
		scoreLabel1 = new TextView(context);
		// COMPLEX_UNIT_PX treats textSize as a raw pixel count, already scaled, rather than as
		// scaled-pixel units.
		scoreLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel1.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = 0;
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel1,layoutParams);

		scoreLabel2 = new TextView(context);
		scoreLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel2.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 3 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel2,layoutParams);

		scoreLabel3 = new TextView(context);
		scoreLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel3.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 6 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel3,layoutParams);

		scoreLabel4 = new TextView(context);
		scoreLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel4.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 9 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel4,layoutParams);

		scoreLabel5 = new TextView(context);
		scoreLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel5.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 12 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel5,layoutParams);
		
		scoreLabel6 = new TextView(context);
		scoreLabel6.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel6.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 15 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel6,layoutParams);
		
		scoreLabel7 = new TextView(context);
		scoreLabel7.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel7.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 18 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel7,layoutParams);

		scoreLabel8 = new TextView(context);
		scoreLabel8.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel8.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 21 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel8,layoutParams);

		scoreLabel9 = new TextView(context);
		scoreLabel9.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel9.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 24 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel9,layoutParams);

		scoreLabel10 = new TextView(context);
		scoreLabel10.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
		scoreLabel10.setTextColor(Color.BLACK);
		width = (int)(scale * 660);
		height = (int)(scale * 120);
		x = 0;
		y = (int)(rowSpacing * 27 * scale);
		layoutParams = new AbsoluteLayout.LayoutParams(width, height, x, y);
		al.addView(scoreLabel10,layoutParams);

		// getRank(0) fills rankingManager.ranks, and the labels then read indexes 0 to 9, so that
		// array must hold at least ten entries.
		activity.rankingManager.getRank(0);
		
		scoreLabel1.setText("Top 1 : " + activity.rankingManager.ranks[0]);
		scoreLabel2.setText("Top 2 : " + activity.rankingManager.ranks[1]);
		scoreLabel3.setText("Top 3 : " + activity.rankingManager.ranks[2]);
		scoreLabel4.setText("Top 4 : " + activity.rankingManager.ranks[3]);
		scoreLabel5.setText("Top 5 : " + activity.rankingManager.ranks[4]);
		scoreLabel6.setText("Top 6 : " + activity.rankingManager.ranks[5]);
		scoreLabel7.setText("Top 7 : " + activity.rankingManager.ranks[6]);
		scoreLabel8.setText("Top 8 : " + activity.rankingManager.ranks[7]);
		scoreLabel9.setText("Top 9 : " + activity.rankingManager.ranks[8]);
		scoreLabel10.setText("Top 10 : " + activity.rankingManager.ranks[9]);
	}

	public OnClickListener backClickListener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			// Needs MainMenuView.soundManager, which is set only when a MainMenuView has been
			// constructed earlier in the process.
			MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			// Finishing returns to whichever activity started this one.
			activity.finish();
		} 
	};
	
	public OnClickListener resetClickListener = new OnClickListener() 
	{
		public void onClick(View v) 
		{
			MainMenuView.soundManager.playSound(MainMenuView.soundManager.defaultSoundId);
			AlertDialog.Builder building = new AlertDialog.Builder(activity);
			Resources r = getResources();
			building.setTitle(r.getString(StringIds.title));
			building.setIcon(DrawableIds.dialogIcon);
			building.setMessage("Do you want to reset Score ?");
			// The positive slot carries Cancel and only dismisses the dialog; the negative slot
			// carries OK and performs the reset.
			building.setPositiveButton("Cancel", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			});
			building.setNegativeButton("OK", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int which) 
				{
					SharedPreferences pref = getContext().getSharedPreferences(PrefKeys.rankPrefName, Activity.MODE_PRIVATE);
			    	SharedPreferences.Editor editor = pref.edit();
					// clear removes every key in the rank preference file, and commit writes
					// synchronously, so the reload below already sees empty storage.
					editor.clear();
				    editor.commit();
				    
				    Toast toast = Toast.makeText(getContext(), "Cleared all score !", Toast.LENGTH_SHORT);  
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					// Reloads from the emptied preferences and rewrites all ten labels so the
					// screen matches storage.
					activity.rankingManager.getRank(0);
					scoreLabel1.setText("Top 1 : " + activity.rankingManager.ranks[0]);
					scoreLabel2.setText("Top 2 : " + activity.rankingManager.ranks[1]);
					scoreLabel3.setText("Top 3 : " + activity.rankingManager.ranks[2]);
					scoreLabel4.setText("Top 4 : " + activity.rankingManager.ranks[3]);
					scoreLabel5.setText("Top 5 : " + activity.rankingManager.ranks[4]);
					scoreLabel6.setText("Top 6 : " + activity.rankingManager.ranks[5]);
					scoreLabel7.setText("Top 7 : " + activity.rankingManager.ranks[6]);
					scoreLabel8.setText("Top 8 : " + activity.rankingManager.ranks[7]);
					scoreLabel9.setText("Top 9 : " + activity.rankingManager.ranks[8]);
					scoreLabel10.setText("Top 10 : " + activity.rankingManager.ranks[9]);
					
				}
			});
			building.show();
		} 
	};
	
	/**
	 * Creates canvas at the scaled design size and adds it with the offsets from getScreen;
	 * getScale and getScreen must run first because both the size and the offsets depend on them.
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
