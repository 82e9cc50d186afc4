/*
 * Builds the maze game screen. It fits a fixed 2400 by 1440 design canvas to the display and
 * centres it, then places the maze view, digit counters, score texts, arrow buttons, hint button
 * and exit button at scaled coordinates inside it. The constructor must run setScreen, then
 * getOption, then setInit, because each step needs what the one before it sets. Pressing an arrow
 * starts a player move, and if the move is accepted a HoldRepeater re-issues it every 10 ms until
 * the button is released. The hint button spends 10 of the remaining time and locks until a
 * ResetHandler unlocks it. A three-step pop animation chain ends in onLevelCleared, and a menu
 * overlay with exit and retry buttons fades in and out above the layout.
 */
package com.weltedor.mazexd3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

import app.maze.ui.AnimIds;
import app.maze.ui.DrawableIds;
import app.maze.ui.MainMenuView;
import app.maze.ui.PrefKeys;

import game.ui.GameButton;
import game.ui.LargeDigitView;
import game.ui.Player;
import game.ui.SmallDigitView;
import game.ui.SoundManager;
import game.ui.ToggleImageButton;

public class MazeLayout extends LinearLayout {
	//scaling
	double scale = 1.0;
	/**
	 * minSide and maxSide hold the display's short and long edge in pixels; getScale copies them
	 * into screenShortSide and screenLongSide, which getScreen reads.
	 */
	int minSide;
	int maxSide;
	int screenShortSide;
	int screenLongSide;
	/**
	 * offsetX and offsetY are the margins that centre the scaled canvas on the display; getScreen
	 * shows a worked value.
	 */
	int offsetX;
	int offsetY;
	boolean initialized = false;
	boolean scaleClamped = false;
	
	/**
	 * Font size in design units; scaleTextSize multiplies it by scale, and setInit then applies
	 * the result as a pixel size to the score and best texts.
	 */
	public int textSize = 70;
	AbsoluteLayout root;
	public boolean soundEnabled = true;
	public boolean vibrateEnabled = true;
	public int startCount = 3;
	public int difficulty = 1;
	public boolean fading = false;
	boolean overlayShown = false;
	ZGame2Activity activity;
	Resources resources = getResources(); 
	Random random = new Random(System.currentTimeMillis());
	
	public MazeView2 game = null;
	public Player player = null;
	public ToggleImageButton exitMarker = null;
	public LargeDigitView largeDigitView;
	public SmallDigitView levelCounter;
	public TextView scoreText;
	public TextView bestText;
	public AbsoluteLayout overlay;
	public Context context;
	GameButton hintButton;
	
	public int score = 0;
	/**
	 * getOption loads bestScore before setInit builds bestText, so the stored best is shown from
	 * the start.
	 */
	public int bestScore = 0;
	
	public boolean gameOver = false;
	
	

	/**
	 * The default sound plays and the overlay hides on every press; after that, either the game
	 * restarts with a second sound and a vibration, or only the wall sound plays when
	 * game.canStart is false.
	 */
	public OnClickListener restartListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (soundEnabled) 
				SoundManager.playSound(SoundManager.defaultSoundId);

			hideOverlay();
			
			if (game.canStart) {
				if (soundEnabled)
					SoundManager.playSound(SoundManager.defaultSoundId);
				if (vibrateEnabled && MainMenuView.vibrator != null)
					MainMenuView.vibrator.vibrate(30);
				
				game.restartGame();
				
			} else { 
				if (soundEnabled)
					SoundManager.playSound(SoundManager.wallSoundId);
			}
		}
	};
	
	public OnClickListener menuListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (soundEnabled) 
				SoundManager.playSound(SoundManager.defaultSoundId);
			showOverlay();
		}
	};
	
	public OnClickListener exitListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (soundEnabled) 
				SoundManager.playSound(SoundManager.defaultSoundId);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);
			
			activity.showExitDialog();
		}
	};
	
	public OnClickListener retryListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (soundEnabled) 
				SoundManager.playSound(SoundManager.defaultSoundId);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);

			activity.showExitDialog();
		}
	};


	/**
	 * Each arrow listener starts a move on ACTION_DOWN and stops the repeat on ACTION_UP or
	 * ACTION_CANCEL. Returning false passes the event on to the button's own touch handling, and
	 * under Android's touch rules the later UP only arrives if some handler took the DOWN.
	 */
	public OnTouchListener upTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) {
				startUp();
			}
			
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				endMove(3);
			}
			
			return false;
		}
	};
	
	public OnTouchListener downTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) {
				startDown();
			}

			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					endMove(4);
			}
			
			return false;
		}
	};
	
	public OnTouchListener leftTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) {
				startLeft();
			}

			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					endMove(1);
			}
			
			return false;
		}
	};

	public OnTouchListener rightTouchListener = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			final int action = event.getAction();
			
			if (action == MotionEvent.ACTION_DOWN) {
				startRight();
			}

			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					endMove(2);
			}
			
			return false;
		}
	};

	// moves are only accepted while the game is in state 2
	public void startDown() {
		if (game == null) return;
		
		if (player == null) return;
		
		if (game.state != 2) return;
		
		// Up, right, down and left set 1, 2, 3 and 4. The repeat and the vibration start only if
		// startMove accepts the first step.
		player.queuedDirection = 3;
		if (player.startMove(3)) {
			holdRepeater.repeating = true;
			holdRepeater.startRepeat(100);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);	
		}
	}
	public void startLeft() {
		if (game == null) return;
		
		if (player == null) return;
		
		if (game.state != 2) return;
		
		player.queuedDirection = 4;
		// Same flow as startDown with direction 4; startRepeat posts its first message after 10 ms
		// whatever value it is given.
		if (player.startMove(4)) {
			holdRepeater.repeating = true;
			holdRepeater.startRepeat(1);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);	
		}
	}
	public void startRight() {
		if (game == null) return;
		
		if (player == null) return;
		
		if (game.state != 2) return;
		
		player.queuedDirection = 2;
		if (player.startMove(2)) {
			holdRepeater.repeating = true;
			holdRepeater.startRepeat(100);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);	
		}	
	}
	
	public void startUp() {
		if (game == null) return;
		
		if (player == null) return;
		
		if (game.state != 2) return;
		
		player.queuedDirection = 1;
		if (player.startMove(1)) {
			holdRepeater.repeating = true;
			holdRepeater.startRepeat(100);
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);	
		}
	}
	
	/**
	 * The repeat is stopped before queuedDirection changes, so no queued repeat message runs after
	 * release; player must exist here, which holds once setInit has run.
	 */
	public void endMove(int direction) {
		holdRepeater.stopRepeat();
		player.queuedDirection = 10;
	}

	/**
	 * The hint listener calls this after taking the time cost, so the solution path is drawn only
	 * once a hint has been paid for.
	 */
	public void refreshGame() {
		game.showSolutionPath();
	}
	
	/**
	 * Plays the move sound and vibrates before game.nextLevel runs.
	 */
	public void onLevelCleared() {
		if (soundEnabled) 
			SoundManager.playSound(SoundManager.moveSoundId);
		if (vibrateEnabled && MainMenuView.vibrator != null)
			MainMenuView.vibrator.vibrate(30);
		
		game.nextLevel();
	}
	
	
	// repeats the player's move every 10 ms while a direction button is held
	public class HoldRepeater extends Handler {
		/**
		 * handleMessage reschedules only while this is true; the start methods set it before
		 * calling startRepeat, and stopRepeat clears it.
		 */
		boolean repeating = false;
		int delay = 100;
		public void startRepeat(int delay) {
			// Removing message 0 first keeps at most one repeat pending, so a second press
			// restarts the timer instead of doubling the rate.
			removeMessages(0);
	    	sendEmptyMessageDelayed(0, 10);
		}
		
		public void stopRepeat() {
			removeMessages(0);
			repeating = false;
		}

		@Override
		public void handleMessage(Message msg) {
			removeMessages(0);
			
			// Returns without rescheduling once the maze is solved or a restart is possible. That
			// ends the repeat even while a button is still held, and repeating is left unchanged.
			if (game.solved) return; 
			if (game.canStart) return;
			// Repeats the move in the player's direction field, not queuedDirection.
			player.startMove(player.direction);
			
			if (repeating)
				sendEmptyMessageDelayed(0, 10);
								
		}
	}	
	public HoldRepeater holdRepeater = new HoldRepeater();
	
	
	// re-enables hints and hides the solution after 5 seconds
	public class ResetHandler extends Handler {
		
		public void scheduleReset(int seconds) {
			// The wait is always 5000 ms. Removing message 0 first means a newer call restarts the
			// wait rather than adding a second reset.
			removeMessages(0);
	    	sendEmptyMessageDelayed(0, 5000);

		}

		@Override
		public void handleMessage(Message msg) {
			// Undoes a hint: unlocks the button, turns off the solution display and forces the
			// maze to redraw so the path disappears.
			removeMessages(0);
			canHint = true;
			game.showSolution = false;
			game.invalidate();
		}
	}
	
	/**
	 * Shared by hintListener, ResetHandler and enableHint; it stays false from a hint until the
	 * reset fires or enableHint runs.
	 */
	boolean canHint = true;
	public ResetHandler resetHandler = new ResetHandler();
	public OnClickListener hintListener = new OnClickListener() {
		public void onClick(View v) {
			// can't use hints when we are already done!
			if (game.solved) return;
			
			// hints stay locked until the reset handler fires
			if (canHint == false) return;
			
			// more than 10 must be left to pay for a hint
			if (game.remainingTime < 11) return;
			
			// each use costs 10
			if (vibrateEnabled && MainMenuView.vibrator != null)
				MainMenuView.vibrator.vibrate(30);
			
			if (soundEnabled)
				SoundManager.playSound(SoundManager.failSoundId);
			
			// Example: with 25 left, a hint brings the time to 15 and the large digits show 15;
			// with exactly 11 left it leaves 1, and with 10 the check above returns first.
			game.remainingTime -= 10;
			largeDigitView.setCount(game.remainingTime);
			
			// lock hints until the reset handler fires
			canHint = false;
			resetHandler.scheduleReset(10);
			refreshGame();
			
		}
	};

	// scale
	
	public void getScale() {
		// The display size is read from the default display's metrics, and the short and long
		// edges are taken regardless of orientation.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getMetrics(metrics);

		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		
		// portrait mode
		if (width < height) {
			minSide = width;
			maxSide = height;
		}
		// landscape mode
		else {
			minSide = height;
			maxSide = width;
		}
		
		screenShortSide = minSide;
		screenLongSide = maxSide;
		
		
		// The canvas is designed at 2400 by 1440, and the smaller ratio wins so the whole canvas
		// fits. Example: 1920 by 1080 gives dx 0.8 and dy 0.75, so scale is 0.75 and scaleClamped
		// is set because the short side limits the fit.
		double dx = 1.0 * screenLongSide/2400.0 ;
		double dy = 1.0 * screenShortSide/1440.0 ;
		
		if (dx <= dy)
			scale = dx;
		else {
			scale = dy;
			scaleClamped = true;
		}
		
	}
	
	public void getScreen() {
		// Continuing 1920 by 1080 at scale 0.75: the canvas becomes 1800 by 1080, so offsetX is
		// (1920 - 1800) / 2 = 60 and offsetY is 0.
		offsetX = (screenLongSide - (int)(2400 * scale)) / 2;
		offsetY = (screenShortSide - (int)(1440 * scale)) / 2;
	}
	
	
	/**
	 * Looks up the system dimension navigation_bar_height in the android package; getIdentifier
	 * returns 0 when no such resource exists, and the method then reports 0.
	 */
	private int getSoftMenuHeight() {
		Resources resources = getResources();  
		int id = resources.getIdentifier("navigation_bar_height", "dimen", "android"); 
		
		if (id > 0)  {
			int height = resources.getDimensionPixelSize(id);
			return height;
		}
		
		return 0;
	}
	
	/**
	 * Unlocks hints at once, as ResetHandler does, but without redrawing the maze or cancelling a
	 * pending reset.
	 */
	public void enableHint() {
		game.showSolution = false;
		canHint = true;
		
	}

	
	/*	Animations for the highlight, the step images and the fade image. */
	
	Animation pulseAnimation;
	Animation fadeOutAnimation;
	Animation slideAnimation;
	
	Animation stepOneAnimation;
	Animation stepTwoAnimation;
	Animation stepThreeAnimation;
	
	/**
	 * These images are created in the constructor after setInit, so they come after the maze in
	 * root's drawing order and stay invisible until an animation shows them.
	 */
	public ImageView highlightImage;
	public ImageView stepImageOne;
	public ImageView stepImageTwo;
	public ImageView stepImageThree;
	
	/* fade image, laid over the maze. */	
	public ImageView fadeImage;
	
	public void showOverlay() {
		// Attaches the overlay to root at full canvas size; it must be detached at this point, and
		// hideOverlay detaches it when its fade-out ends.
		overlayShown = true;
		root.addView(overlay, new AbsoluteLayout.LayoutParams(
				(int)(2400 * scale), 
				(int)(1440 * scale), 0, 0 ));

		
		Animation show = AnimationUtils.loadAnimation(context, AnimIds.overlayIn);
		// setFillAfter keeps the overlay at the animation's end state instead of snapping back.
		show.setFillAfter(true);
		
		overlay.startAnimation(show);
	}
	
	public void hideOverlay() {
		overlayShown = false;
		
		Animation hide = AnimationUtils.loadAnimation(context, AnimIds.overlayOut);
		hide.setFillAfter(true);
		
		// The overlay stays in root while it fades and is removed only when the fade-out ends.
		hide.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
				root.removeView(overlay);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		
		overlay.startAnimation(hide);
	}
		
	/** 
	 * Construct the view and set all of its views. Add in all callbacks and listeners.
	 */
		
	public MazeLayout(Context context) {
		// Order matters: setScreen computes scale and creates root, getOption loads bestScore for
		// setInit to show, and setInit builds every view, including the player that the next lines
		// use.
		super(context);
		setGravity(Gravity.CENTER);
		setScreen(context);
		
		// The context must be a ZGame2Activity; any other context fails this cast with a
		// ClassCastException.
		activity = (ZGame2Activity) context;
		this.context = context;
		getOption();
		
		setInit(context);
		
		
		// This only works after setInit, which creates player.
		player.speed = 5;

		
		pulseAnimation = AnimationUtils.loadAnimation(context, AnimIds.pulse);
		// INFINITE repeats forever, and REVERSE plays every other pass backwards, so the
		// pulse grows and shrinks.
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		
		highlightImage = new ImageView(context);
		highlightImage.setBackgroundResource(DrawableIds.highlight);
		
		
		// Same rectangle as the fade image and the overlay backdrop: a 1440-unit square starting
		// 30 units from the canvas's left edge.
		root.addView(highlightImage,  new AbsoluteLayout.LayoutParams(
				(int)(1440 * scale), (int)(1440 * scale), (int)(30 * scale), 0 ));
		
		highlightImage.setVisibility(View.INVISIBLE);
		
		// All three step images share one rectangle, 486 by 750 units at (480, 345), so each pop
		// appears in the same spot.
		stepImageOne = new ImageView(context);
		stepImageOne.setBackgroundResource(DrawableIds.stepOne);
		root.addView(stepImageOne, new AbsoluteLayout.LayoutParams(
				(int)(486 * scale), (int)(750 * scale), (int)(480 * scale), (int)(345 * scale)));
		
		stepImageOne.setVisibility(View.INVISIBLE);
		
		stepImageTwo = new ImageView(context);
		stepImageTwo.setBackgroundResource(DrawableIds.stepTwo);
		root.addView(stepImageTwo, new AbsoluteLayout.LayoutParams(
				(int)(486 * scale), (int)(750 * scale), (int)(480 * scale), (int)(345 * scale)));

		stepImageTwo.setVisibility(View.INVISIBLE);

		stepImageThree = new ImageView(context);
		stepImageThree.setBackgroundResource(DrawableIds.stepThree);
		root.addView(stepImageThree, new AbsoluteLayout.LayoutParams(
				(int)(486 * scale), (int)(750 * scale), (int)(480 * scale), (int)(345 * scale)));

		stepImageThree.setVisibility(View.INVISIBLE);

		fadeImage = new ImageView(context);
		fadeImage.setBackgroundResource(DrawableIds.overlayBackground);
		root.addView(fadeImage,  new AbsoluteLayout.LayoutParams(
				(int)(1440 * scale), (int)(1440 * scale), (int)(30 * scale), 0 ));
		
		fadeImage.setVisibility(View.INVISIBLE);
		
		// AnticipateInterpolator makes the fade pull back slightly before it runs; the listener
		// then sets fadeImage to INVISIBLE so the image does not return once the animation's
		// transform is dropped.
		fadeOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.fadeOut);
		fadeOutAnimation.setInterpolator(new AnticipateInterpolator());
		fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				fadeImage.setVisibility(View.INVISIBLE);
			}
		});


		// setFillAfter keeps the last step image at its slid-out position after the slide ends.
		slideAnimation = AnimationUtils.loadAnimation(context, AnimIds.slideOut);
		slideAnimation.setFillAfter(true);

		
		// each step image hides itself when done and starts the next one
		stepOneAnimation = AnimationUtils.loadAnimation(context, AnimIds.stepPop);
		stepOneAnimation.setInterpolator(new OvershootInterpolator());
		stepOneAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				stepImageOne.setVisibility(View.INVISIBLE);
				// The chain runs step one, then step two, then step three; the end of step three
				// starts the slide and calls onLevelCleared.
				stepImageTwo.startAnimation(stepTwoAnimation);
				// Steps one and two each end with the wall sound; step three plays none itself,
				// and onLevelCleared plays the move sound instead.
				if (soundEnabled) SoundManager.playSound(SoundManager.wallSoundId);
			}
		});

		stepTwoAnimation = AnimationUtils.loadAnimation(context, AnimIds.stepPop);
		stepTwoAnimation.setInterpolator(new OvershootInterpolator());
		stepTwoAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {		
				stepImageTwo.setVisibility(View.INVISIBLE);
				stepImageThree.startAnimation(stepThreeAnimation);
				if (soundEnabled) SoundManager.playSound(SoundManager.wallSoundId);

			}
		});

		stepThreeAnimation = AnimationUtils.loadAnimation(context, AnimIds.stepPop);
		stepThreeAnimation.setInterpolator(new OvershootInterpolator());
		stepThreeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// This is the only place in this class that calls onLevelCleared, which moves on to
				// the next level.
				stepImageThree.startAnimation(slideAnimation);
				onLevelCleared();
			}
		});
	}
	
	public void getOption() {
		activity.getSharedPreferences(PrefKeys.optionsPrefName, Context.MODE_PRIVATE);
		
		soundEnabled =  true;
		vibrateEnabled = true;
		startCount = 3;
		
		// bestScore must be set here, before setInit, because setInit writes it into bestText only
		// once.
		bestScore = activity.scoreStore.getRank(0);
	}
	
	
	

	/* Initialize the display. Scale the objects to fit in the screen. */
	public void setInit(Context context) {
		// root must already exist here, so setScreen has to run first. Every child gets
		// AbsoluteLayout params (width, height, x, y) in design units times scale; at scale 0.75,
		// for example, the 240-unit arrows are 180 pixels square.
		setBackgroundColor(Color.BLACK);
		 root.setBackgroundResource(DrawableIds.gameBackground);
		 
		 // Scaling the text before the score texts are built gives both the scaled size; for
		 // example, 70 at scale 0.75 becomes 52 after the int narrowing.
		 scaleTextSize();
		 
		largeDigitView = new LargeDigitView(context, scale);
		largeDigitView.setMain(this);
		largeDigitView.setDigit(3);
		root.addView(largeDigitView, new AbsoluteLayout.LayoutParams((int)(288 * scale), (int)(180 * scale), (int)(2000 * scale), (int)(489 * scale)));
		
		hintButton = new GameButton(context);
		hintButton.setBackgrounds(DrawableIds.buttonHint, DrawableIds.buttonHintPressed);
		hintButton.setOnClickListener(hintListener);
		root.addView(hintButton, new AbsoluteLayout.LayoutParams((int)(258 * scale), (int)(195 * scale), (int)(1605 * scale), (int)(489 * scale)));

		levelCounter = new SmallDigitView(context, scale);
		levelCounter.setDigit(2);
		root.addView(levelCounter, new AbsoluteLayout.LayoutParams((int)(126 * scale), (int)(120 * scale), (int)(2070 * scale), (int)(87 * scale)));
		levelCounter.setCount(1);
		
		scoreText = new TextView(context);
		// In pixels, so textSize is used as the already scaled pixel size.
		scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		scoreText.setTextColor(Color.WHITE);
		scoreText.setText("0");
		root.addView(scoreText, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(78 * scale), (int)(1980 * scale), (int)(216 * scale)));

		bestText = new TextView(context);
		bestText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		bestText.setTextColor(Color.WHITE);
		bestText.setText(bestScore + "");
		root.addView(bestText, new AbsoluteLayout.LayoutParams((int)(270 * scale), (int)(78 * scale), (int)(1980 * scale), (int)(294 * scale)));

		
		GameButton upButton = new GameButton(context);
		upButton.setBackgrounds(DrawableIds.arrowUp, DrawableIds.arrowUp);
		upButton.setOnTouchListener(upTouchListener);
		// The four arrows form a cross: up at y 738 and down at y 1195 share x 1935, while left at
		// x 1692 and right at x 2160 share y 978.
		root.addView(upButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(1935 * scale), (int)(738 * scale)));
		
		GameButton downButton = new GameButton(context);
		downButton.setBackgrounds(DrawableIds.arrowDown, DrawableIds.arrowDown);
		downButton.setOnTouchListener(downTouchListener);
		root.addView(downButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(1935 * scale), (int)(1195 * scale)));

		GameButton leftButton = new GameButton(context);
		leftButton.setBackgrounds(DrawableIds.arrowLeft, DrawableIds.arrowLeft);
		leftButton.setOnTouchListener(leftTouchListener);
		root.addView(leftButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(1692 * scale), (int)(978 * scale)));

		GameButton rightButton = new GameButton(context);
		rightButton.setBackgrounds(DrawableIds.arrowRight, DrawableIds.arrowRight);
		rightButton.setOnTouchListener(rightTouchListener);
		root.addView(rightButton, new AbsoluteLayout.LayoutParams((int)(240 * scale), (int)(240 * scale), (int)(2160 * scale), (int)(978 * scale)));

		GameButton exitButton = new GameButton(context);
		exitButton.setBackgrounds(DrawableIds.buttonExit, DrawableIds.buttonExit);
		exitButton.setOnClickListener(exitListener);
		root.addView(exitButton, new AbsoluteLayout.LayoutParams((int)(200 * scale), (int)(200 * scale), (int)(1400 * scale), (int)(1235 * scale)));

		// The overlay is built here but not attached; showOverlay adds it to root when the menu
		// opens.
		buildOverlay();
		
		// The maze is added after the controls, and the exit marker and player after the maze, so
		// they draw above it, because AbsoluteLayout draws children in the order they were added.
		game = new MazeView2(context, scale);
		game.setMain(this);
		root.addView(game, new AbsoluteLayout.LayoutParams((int)(1290 * scale), (int)(1290 * scale), (int)(105 * scale), (int)(75 * scale)));
		
		// exit marker and player start off screen
		exitMarker = new ToggleImageButton(context);
		
		root.addView(exitMarker,  new AbsoluteLayout.LayoutParams(
				(int)(1500 * scale), (int)(1500 * scale), (int)(-3000 * scale), (int)(-3000 * scale) ));

		
		player = new Player(context);
		player.setMain2(this);
		
		root.addView(player,  new AbsoluteLayout.LayoutParams(
				(int)(1500 * scale), (int)(1500 * scale), (int)(-3000 * scale), (int)(-3000 * scale) ));

		// Runs last, once game, exitMarker and player all exist.
		game.restartGame();
	}
	
	public void scaleTextSize() {
		// The compound assignment narrows back to int by truncating, and each call scales the size
		// again, so it runs only once, from setInit.
		textSize *= scale;
	}
	
	public void buildOverlay() {
		// The overlay holds a backdrop in the same 1440-unit square as the fade image, plus two
		// buttons at y 1020: exit, which uses exitListener, and retry, which uses restartListener.
		overlay = new AbsoluteLayout(context);
		
		ImageView capBack = new ImageView(context );
		capBack.setBackgroundResource(DrawableIds.overlayBackground);
	
		overlay.addView(capBack, (new AbsoluteLayout.LayoutParams((int)(1440 * scale), (int)(1440 * scale), (int)(30 * scale), 0)));
		
		GameButton backButton = new GameButton(context);
		backButton.setBackgrounds(DrawableIds.buttonExit, DrawableIds.buttonExitPressed);
		
		backButton.setOnClickListener(exitListener);

		overlay.addView(backButton, new AbsoluteLayout.LayoutParams((int)(280 * scale), (int)(280 * scale), (int)(350 * scale), (int)(1020 * scale)));
		
		GameButton retryButton = new GameButton(context);
		retryButton.setBackgrounds(DrawableIds.buttonRetry, DrawableIds.buttonRetryPressed);
		
		retryButton.setOnClickListener(restartListener);

		overlay.addView(retryButton, new AbsoluteLayout.LayoutParams((int)(280 * scale), (int)(280 * scale), (int)(850 * scale), (int)(1020 * scale)));

	}
	
	/* Set the size and origin for our game and its components. */
	public void setScreen(Context context) {
		// getScale must come before getScreen, because the offsets depend on both scale and the
		// screen sides that getScale stores.
		getScale();
		getScreen();

		root = new AbsoluteLayout(context);
		// root is sized to the scaled canvas and offset so it sits centred, and every other view
		// is placed inside it in design units.
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
				(int)(2400 * scale), 
				(int)(1440 * scale), offsetX, offsetY);
		
		addView(root, params);
		
		
	}
}
