/*
 * Builds the splash screen: a black view centres an AbsoluteLayout sized to a 1440 by 2400 design
 * scaled to fit the screen, places the splash image in it and fades the image in. When the fade
 * ends, a Handler message sent ten milliseconds later starts ZPocketMazeActivity with custom
 * transitions and finishes the Splash activity. setScreen must run before the constructor touches
 * layout, because setScreen computes scale and offsets and creates layout.
 */
package app.maze.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltedor.mazexd3.Splash;
import com.weltedor.mazexd3.ZPocketMazeActivity;

public class SplashView extends LinearLayout
{
	int longSide, shortSide, usableWidth, usableHeight;
	AbsoluteLayout layout;
	Splash splash; 
	double scale = 1f;
	int offsetX, offsetY; //偏移
	
	public SplashView(Context context)
	{
		super(context);
		
		// The context must be a Splash activity or this cast throws; the handler later uses it to
		// start the next activity and to finish itself.
		splash = (Splash)context;
		
		setGravity(Gravity.CENTER);
		
		setScreen(context);
		
		setBackgroundColor(Color.BLACK);
		
		layout.setBackgroundResource(DrawableIds.layoutBackground);
		
		ImageView splashImg = new ImageView(context);
		splashImg.setBackgroundResource(DrawableIds.splashImage);
		layout.addView(splashImg, new AbsoluteLayout.LayoutParams(	(int) (1440*scale), (int) (2400*scale), 0, 0));
		
		Animation a1 = AnimationUtils.loadAnimation(context, AnimIds.splashFadeInAnim);
		a1.setFillAfter(true); //執行後保持最終狀態
		a1.setAnimationListener(new AnimationListener(){

			@Override
			public void onAnimationEnd(Animation animation)
			{
				handler.sendEmptyMessageDelayed(0, 10);
			}

			@Override
			public void onAnimationRepeat(Animation animation)
			{
			}

			@Override
			public void onAnimationStart(Animation animation)
			{
			}
			
		});
		splashImg.startAnimation(a1);
	}
	
	 /**
	  * Returns the navigation bar height in pixels from the platform dimension resource, or 0 when
	  * that resource id is not found.
	  */
	 private int getSoftMenuHeight()
	 {
		Resources resources = getResources();
	    int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    //获取NavigationBar的高度  
	    int result = 0;
	    if(id > 0)
	    {
	    	result = resources.getDimensionPixelSize(id);
	    }
	    return result;
	 }
	
	public void getScale()
	{
		DisplayMetrics displayMetrics = new DisplayMetrics();		
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		int tempWidth = displayMetrics.widthPixels;
		int tempHeight = displayMetrics.heightPixels;
		
		if(tempWidth < tempHeight)
		{
			shortSide = tempWidth;
			longSide = tempHeight;
		}
		else
		{
			shortSide = tempHeight;
			longSide = tempWidth;
		}
			
		// The short side is always taken as the width, so the portrait design fits the same way
		// whichever orientation the display reports; the navigation bar height is added to the
		// long side.
		usableWidth = shortSide;
		usableHeight = longSide + getSoftMenuHeight();
		
		double scaleX = 1.0*usableWidth/1440.0;
		double scaleY = 1.0*usableHeight/2400.0;
		
		// The smaller factor wins so the whole design fits: on a 1080 by 1920 screen with no
		// navigation bar, scaleX is 0.75 and scaleY is 0.8, so scale is 0.75.
		if(scaleX <= scaleY)
		{
			scale = scaleX;
		}
		else
		{
			scale = scaleY;
		}
	}
	
	public void getScreen()
	{
		// In that example offsetX is 0 and offsetY is (1920 - 1800) / 2 = 60.
		offsetX = (usableWidth - (int)(1440*scale))/2; //居中
		offsetY = (usableHeight - (int)(2400*scale))/2;
	}
	
	public void setScreen(Context context)
	{
		getScale();
		
		getScreen();
		
		layout = new AbsoluteLayout(context);
	
		layout.setLayoutParams(new AbsoluteLayout.LayoutParams(	(int) (1440*scale), (int) (2400*scale), offsetX, offsetY));
		
		addView(layout, layout.getLayoutParams());
	}

	public SplashHandler handler = new SplashHandler();

	class SplashHandler extends Handler
	{
		@Override
		public void handleMessage(Message msg)
		{
			Intent intent = new Intent(splash, ZPocketMazeActivity.class);  
	        splash.startActivity(intent);
	        splash.overridePendingTransition(AnimIds.enterAnim, AnimIds.exitAnim);
	        splash.finish();
		}
	}
}
