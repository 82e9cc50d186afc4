/*
 * Builds the in-game screen: a black LinearLayout that centers one AbsoluteLayout sized to a
 * 2400x1440 landscape design scaled to the display, and places the maze view, player, exit marker,
 * level counter, action buttons and arrow buttons on it at scaled design coordinates. The
 * constructor's order matters: setScreen computes scale, offsets and boardLayout, getOption sets
 * the flags, setInit creates the children including player, and then the player speed, highlight
 * and animations are set. Arrow presses start a move through Player.startMove, and HoldRepeater
 * re-issues the player's direction while a button is held. Option buttons hide themselves, toggle
 * the maze path and lock option input until InputUnlockHandler clears the lock five seconds later.
 */
package app.maze.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weltedor.mazexd3.MazeView;
import com.weltedor.mazexd3.ZGame1Activity;

import game.ui.GameButton;
import game.ui.MediumDigitView;
import game.ui.Player;
import game.ui.SoundManager;
import game.ui.ToggleImageButton;

import java.util.Random;

public class GameControlPanel extends LinearLayout {
  
  // Display properties
  int screenLongSide;
  /**
   * Short and long sides are the min and max of the display size, so the layout is treated as
   * landscape whatever the current orientation.
   */
  int screenShortSide;
  int screenMinSize;
  int screenMaxSize;
  
  // AbsoluteLayout to contain all UI elements
  AbsoluteLayout boardLayout;
  
  // Offsets that center boardLayout on the screen
  int offsetX;
  /**
   * Half the space left over on each axis after scaling; because scale fits the tighter axis, one
   * of the two is at or near zero.
   */
  int offsetY;
  
  // UI elements of the control panel
  GameButton restartButton;
  GameButton hintButton;
  GameButton optionOneButton;
  GameButton optionTwoButton;
  GameButton optionThreeButton;
  public MediumDigitView levelCounter;
  
  // Resource files
  Resources resources;
  
  // ImageViews
  public ImageView highlightImage;
  
  // Random number generator
  Random random;
  
  // Scale is based on underlying image resources being 2400 x 1440 (Landscape)
  double scale = 1.0;
  boolean isReady = false;
  /**
   * Set true only by getScale, when the short-side ratio is the smaller one and so decides scale.
   */
  boolean scaleLimitedByWidth = false;
  
  // game variables
  public int pauseLimit = 75;
  public boolean soundEnabled = true;
  public boolean vibrationEnabled = true;
  /**
   * Forced to 3 by getOption.
   */
  public int difficulty = 3;
  /**
   * Shown on levelCounter when setInit builds it.
   */
  public int startCount = 1;
  /**
   * Cleared when fadeOutAnimation ends.
   */
  public boolean animating = false;
  public MazeView gameView = null;
  Animation fadeOutAnimation;
  Animation blinkAnimation;
  public Player player = null;
  public ToggleImageButton exitMarker = null;

  public Context context;
  
  /**
   * Plays the default sound, vibrates 30 ms and asks the activity for its exit dialog; activity is
   * assigned in the constructor, before any click can arrive.
   */
  public View.OnClickListener exitClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      if (soundEnabled) SoundManager.playSound(SoundManager.defaultSoundId);
      if (vibrationEnabled && MainMenuView.vibrator != null) MainMenuView.vibrator.vibrate(30);
      activity.showExitDialog();
    }
  };
  
  
  /**
   * Only the sound is played here; restartGame does its own vibration.
   */
  public View.OnClickListener restartClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      if (soundEnabled) SoundManager.playSound(SoundManager.clickSoundId);
      restartGame();
    }
  };
  
  public View.OnClickListener hintClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      if (soundEnabled) SoundManager.playSound(SoundManager.clickSoundId);
      requestHint();
    }
  };
  
  /**
   * Gate shared by the three option listeners: cleared on a press, set again by showOptions or by
   * InputUnlockHandler.
   */
  boolean inputEnabled = true;
  
  /**
   * Ignored while the maze view animates or input is locked; otherwise gives feedback, locks
   * option input, schedules the unlock and hides this button.
   */
  public View.OnClickListener optionOneClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      if (gameView.animating) return;
      if (!inputEnabled) return;
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
      if (soundEnabled) {
        SoundManager.playSound(SoundManager.failSoundId);
      }
      inputEnabled = false;
      // The argument is not read; scheduleInputUnlock always waits 5000 ms.
      inputUnlockHandler.scheduleInputUnlock(10);
      // Each listener hides the button it is attached to: this one hides optionOneButton.
      dismissOptionOne();
    }    
  };
  
  public View.OnClickListener optionTwoClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      if (gameView.animating) return;
      if (!inputEnabled) return;
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
      if (soundEnabled) {
        SoundManager.playSound(SoundManager.failSoundId);
      }
      inputEnabled = false;
      inputUnlockHandler.scheduleInputUnlock(10);
      dismissOptionTwo();
    }    
  };
  
  public View.OnClickListener optionThreeClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      if (gameView.animating) return;
      if (!inputEnabled) return;
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
      if (soundEnabled) {
        SoundManager.playSound(SoundManager.failSoundId);
      }
      inputEnabled = false;
      inputUnlockHandler.scheduleInputUnlock(10);
      dismissOptionThree();
    }    
  };
  
  
 
  
  /**
   * Down starts an upward move and up or cancel ends it; returning false leaves the event
   * unconsumed, so the button's own touch handling still runs.
   */
  public View.OnTouchListener upTouchListener = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) { startUp(); }
      // stopMoving does not read its argument; every release path ends the same way.
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) { stopMoving(3);  }
      return false;
    }
  };
  
  
  public View.OnTouchListener downTouchListener = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) { startDown(); }
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) { stopMoving(4); }
      return false;
    }
  }; 
  
  
  public View.OnTouchListener leftTouchListener = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) { startLeft(); }
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {  stopMoving(1); }
      return false;
    }
  }; 
  
  
  public View.OnTouchListener rightTouchListener = new View.OnTouchListener() {
    public boolean onTouch(View v, MotionEvent event) {
      int action = event.getAction();
      if (action == MotionEvent.ACTION_DOWN) { startRight(); }
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) { stopMoving(2); }
      return false;
    }
  };
  
  public HoldRepeater holdRepeater = new HoldRepeater();
  
  // Keeps repeating the player's current move while a direction button is held
  public class HoldRepeater extends Handler {
    /**
     * Set true by the start methods after a move succeeds and false by stopRepeat; handleMessage
     * reschedules only while it is true.
     */
    boolean repeating = false;
    int repeatDelay = 100;
    
    /**
     * The direction argument is not used; the handler repeats player.direction. Pending
     * messages are cleared first so only one repeat chain exists. The first repeat comes after 10
     * ms.
     */
    public void startRepeat(int direction) {
      removeMessages(0);
      sendEmptyMessageDelayed(0, 10);
    }
    
    public void stopRepeat() {
      removeMessages(0);
      repeating = false;
    }
    
    /**
     * Each message re-issues the player's current direction and queues the next one 10 ms later.
     * If the maze view is animating, the method returns before queuing, so the chain ends and a
     * fresh press is needed to restart it.
     */
    public void handleMessage(Message message) {
      removeMessages(0);
      if (gameView.animating) return;
      // Uses player.direction, not queuedDirection.
      player.startMove(player.direction);
      if (repeating) sendEmptyMessageDelayed(0,10);
    }
  }
  
  
/**
 * Acts only when gameView and player exist and gameView.state is 2. Direction codes used here are
 * up 1, right 2, down 3, left 4. For example, pressing down against a wall makes startMove return
 * false: queuedDirection stays 3 until release, but no repeat or vibration starts.
 */
public void startDown() {
  if (gameView == null) return;
  if (player == null) return;
  if (gameView.state == 2) {
    player.queuedDirection = 3;
    boolean moved = player.startMove(3);
    if (moved) {
      holdRepeater.repeating = true;
      holdRepeater.startRepeat(1);
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
    }
  }
}

/**
 * Same as startDown with code 4; the repeat and vibration follow only a move that succeeded.
 */
public void startLeft() {
  if (gameView == null) return;
  if (player == null) return;
  if (gameView.state == 2) {
    player.queuedDirection = 4;
    boolean moved = player.startMove(4);
    if (moved) {
      holdRepeater.repeating = true;
      holdRepeater.startRepeat(1);
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
    }
  }
}

/**
 * Same pattern with code 2.
 */
public void startRight() {
  if (gameView == null) return;
  if (player == null) return;
  if (gameView.state == 2) {
    player.queuedDirection = 2;
    boolean moved = player.startMove(2);
    if (moved) {
      holdRepeater.repeating = true;
      holdRepeater.startRepeat(1);
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
    }
  }
}

/**
 * Same pattern with code 1.
 */
public void startUp() {
  if (gameView == null) return;
  if (player == null) return;
  if (gameView.state == 2) {
    player.queuedDirection = 1;
    boolean moved = player.startMove(1);
    if (moved) {
      holdRepeater.repeating = true;
      holdRepeater.startRepeat(1);
      if (vibrationEnabled && MainMenuView.vibrator != null) {
        MainMenuView.vibrator.vibrate(30);
      }
    }
  }
}

/**
 * Cancels any pending repeat and sets queuedDirection to 10, outside the 1 to 4 codes the start
 * methods write.
 */
public void stopMoving(int direction) {
 holdRepeater.stopRepeat();
 player.queuedDirection = 10;
}

  
  /**
   * The order of steps matters: layout metrics first, then options, then the children, then
   * whatever depends on player.
   */
  public GameControlPanel(Context context) {  
    super(context);
    this.setGravity(Gravity.CENTER);
    setScreen(context);
    // The context must be a ZGame1Activity; any other Context makes this cast throw
    // ClassCastException.
    activity = (ZGame1Activity) context;
    this.context = context;
    resources = this.getResources();
    random = new Random(System.currentTimeMillis());
    // Must follow the activity assignment, since getOption calls activity.getSharedPreferences.
    getOption();
    setInit(context);
    
    // Set only after setInit, because setInit is what creates player; moving this above it
    // would dereference null.
    player.speed = 5;  
    
    // Loaded to repeat forever, reversing direction on each cycle.
    blinkAnimation = AnimationUtils.loadAnimation(context, AnimIds.blink);
    blinkAnimation.setRepeatCount(Animation.INFINITE);
    blinkAnimation.setRepeatMode(Animation.REVERSE);
    
    highlightImage = new ImageView(context);
    highlightImage.setBackgroundResource(DrawableIds.highlight);
    // 1440x1440 design units at x=30, y=0. It is added after setInit, so it draws above every
    // other child of boardLayout.
    boardLayout.addView(highlightImage, new AbsoluteLayout.LayoutParams((int) (1440 * scale), (int) (1440 * scale), (int) (30 * scale), 0));
    highlightImage.setVisibility(View.INVISIBLE);
    
    
    // When the anticipating fade ends, the highlight is hidden and animating is cleared.
    fadeOutAnimation = AnimationUtils.loadAnimation(context, AnimIds.fadeOut);
    fadeOutAnimation.setInterpolator(new AnticipateInterpolator());
    fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
      public void onAnimationEnd(Animation animation) { 
        highlightImage.setVisibility(View.INVISIBLE);        
        animating = false;
      }
      public void onAnimationRepeat(Animation animation) { }
      public void onAnimationStart(Animation animation) { }
    });
  }
  
  /**
   * Reads the system dimension for the navigation bar in pixels; getIdentifier returns 0 when it
   * is absent, and then the height is 0.
   */
  private int getSoftMenuHeight() {
    Resources resources = getResources();
    int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    int height = resourceId > 0 ? resources.getDimensionPixelSize(resourceId): 0;
    return height;
  }
  
  /**
   * Hides the first option button and toggles the maze path.
   */
  public void dismissOptionOne() { 
    optionOneButton.setVisibility(View.INVISIBLE);
    gameView.togglePath();
  }
  public void dismissOptionTwo() { 
    optionTwoButton.setVisibility(View.INVISIBLE);
    gameView.togglePath();
  }
  public void dismissOptionThree() { 
    optionThreeButton.setVisibility(View.INVISIBLE); 
    gameView.togglePath();
  }
  
  /**
   * isShown is true only when the highlight and all its ancestors are visible and attached; after
   * hiding it, the maze view lowers its level.
   */
  public void requestHint() {
    if (highlightImage.isShown()) { 
      highlightImage.setVisibility(View.INVISIBLE);
    }
    gameView.decreaseLevel();
  }
  
  /**
   * Vibrates 30 ms, hides a visible highlight, then has the maze view raise its level.
   */
  public void restartGame() {
    if (vibrationEnabled && MainMenuView.vibrator != null) {
      MainMenuView.vibrator.vibrate(30);
    }
    if (highlightImage.isShown()) { 
      highlightImage.setVisibility(View.INVISIBLE);
    }
    gameView.increaseLevel(); 
  }
  
  /**
   * Clears the path flag, re-enables option input and shows all three option buttons again.
   */
  public void showOptions() {
    gameView.showingPath = false;
    inputEnabled = true;
    optionOneButton.setVisibility(View.VISIBLE);
    optionTwoButton.setVisibility(View.VISIBLE);
    optionThreeButton.setVisibility(View.VISIBLE);

  }
  
  ZGame1Activity activity;
  
  
  
  /**
   * Needs boardLayout and scale from setScreen. Each child is placed at design coordinates times
   * scale, truncated to int. For example, at scale 0.75 the hint button's 225 units become 168 px,
   * placed at (1210, 105).
   */
  public void setInit(Context context) {
    setBackgroundColor(Color.BLACK);
    boardLayout.setBackgroundResource(DrawableIds.board);
    levelCounter = new MediumDigitView(context,scale);
    levelCounter.setDigit(2);
    boardLayout.addView(levelCounter, new AbsoluteLayout.LayoutParams((int) (192 * scale), (int) (180 * scale), (int) (1851 * scale), (int) (156 * scale)));
    levelCounter.setCount(startCount);
    
    
    hintButton = new GameButton(context);
    hintButton.setBackgrounds(DrawableIds.hintButton,DrawableIds.hintButtonPressed);
    hintButton.setOnClickListener(hintClickListener);
    boardLayout.addView(hintButton, new AbsoluteLayout.LayoutParams((int) (225 * scale), (int) (225 * scale), (int) (1614 * scale), (int) (141 * scale)));
   
    restartButton = new GameButton(context);
    restartButton.setBackgrounds(DrawableIds.restartButton,DrawableIds.restartButtonPressed);
    restartButton.setOnClickListener(restartClickListener);
    boardLayout.addView(restartButton, new AbsoluteLayout.LayoutParams((int) (225 * scale), (int) (225 * scale), (int) (2052 * scale), (int) (141 * scale)));
    
    
    optionOneButton = new GameButton(context);
    optionOneButton.setBackgrounds(DrawableIds.optionButton,DrawableIds.optionButtonPressed);
    optionOneButton.setOnClickListener(optionOneClickListener);
    boardLayout.addView(optionOneButton, new AbsoluteLayout.LayoutParams((int) (258 * scale), (int) (195 * scale), (int) (1560 * scale), (int) (489 * scale)));
    
    
    optionTwoButton = new GameButton(context);
    optionTwoButton.setBackgrounds(DrawableIds.optionButton,DrawableIds.optionButtonPressed);
    optionTwoButton.setOnClickListener(optionTwoClickListener);
    boardLayout.addView(optionTwoButton, new AbsoluteLayout.LayoutParams((int) (258 * scale), (int) (195 * scale), (int) (1815 * scale), (int) (489 * scale)));
    
    
    optionThreeButton = new GameButton(context);
    optionThreeButton.setBackgrounds(DrawableIds.optionButton,DrawableIds.optionButtonPressed);
    optionThreeButton.setOnClickListener(optionThreeClickListener);
    boardLayout.addView(optionThreeButton, new AbsoluteLayout.LayoutParams((int) (258 * scale), (int) (195 * scale), (int) (2070 * scale), (int) (489 * scale)));
    
    
    GameButton upButton = new GameButton(context);
    upButton.setBackgrounds(DrawableIds.upArrow,DrawableIds.upArrow);
    upButton.setOnTouchListener(upTouchListener);
    boardLayout.addView(upButton, new AbsoluteLayout.LayoutParams((int) (240 * scale), (int) (240 * scale), (int) (1935 * scale), (int) (738 * scale)));
    
    GameButton downButton = new GameButton(context);
    downButton.setBackgrounds(DrawableIds.downArrow,DrawableIds.downArrow);
    downButton.setOnTouchListener(downTouchListener);
    boardLayout.addView(downButton, new AbsoluteLayout.LayoutParams((int) (240 * scale), (int) (240 * scale), (int) (1935 * scale), (int) (1195 * scale)));
    
    GameButton leftButton = new GameButton(context);
    leftButton.setBackgrounds(DrawableIds.leftArrow,DrawableIds.leftArrow);
    leftButton.setOnTouchListener(leftTouchListener);
    boardLayout.addView(leftButton, new AbsoluteLayout.LayoutParams((int) (240 * scale), (int) (240 * scale), (int) (1692 * scale), (int) (978 * scale)));
    
    GameButton rightButton = new GameButton(context);
    rightButton.setBackgrounds(DrawableIds.rightArrow,DrawableIds.rightArrow);
    rightButton.setOnTouchListener(this.rightTouchListener);
    boardLayout.addView(rightButton, new AbsoluteLayout.LayoutParams((int) (240 * scale), (int) (240 * scale), (int) (2160 * scale), (int) (978 * scale)));
    
    GameButton exitButton = new GameButton(context);
    exitButton.setBackgrounds(DrawableIds.exitButton,DrawableIds.exitButton);
    exitButton.setOnClickListener(exitClickListener);
    boardLayout.addView(exitButton, new AbsoluteLayout.LayoutParams((int) (200 * scale), (int) (200 * scale), (int) (1400 * scale), (int) (1235 * scale)));
    
    // The maze view gets a back-reference to this panel before it is added.
    gameView = new MazeView(context, scale);
    gameView.setMain(this);
    boardLayout.addView(gameView, new AbsoluteLayout.LayoutParams((int) (1290 * scale), (int) (1290 * scale), (int) (105 * scale), (int) (75 * scale)));

    exitMarker = new ToggleImageButton(context);  
    // Placed at -300 design units, outside the board's visible area.
    boardLayout.addView(exitMarker, new AbsoluteLayout.LayoutParams((int) (150 * scale), (int) (150 * scale), (int) (-300 * scale), (int) (-300 * scale))); 
    
    player = new Player(context);
    player.setMain(this);
    boardLayout.addView(player, new AbsoluteLayout.LayoutParams((int) (150 * scale), (int) (150 * scale), (int) (-300 * scale), (int) (-300 * scale)));    
    // Runs only after every child, including the player and the exit marker, is in boardLayout.
    gameView.reset();
  }
  
  /**
   * getScale must run before getScreen, because the offsets use scale. The board is 2400*scale by
   * 1440*scale pixels.
   */
  public void setScreen(Context context){
    getScale();
    getScreen(); 
    boardLayout = new AbsoluteLayout(context);
    AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams((int) (2400 * scale), (int) (1440 * scale), offsetX, offsetY);
    this.addView(boardLayout, p);
  }

  /**
   * Sound and vibration are set on and difficulty to 3, whatever the stored preferences hold.
   */
  public void getOption() {
    activity.getSharedPreferences(PrefKeys.optionsPrefName, Context.MODE_PRIVATE);
    soundEnabled = true;
    vibrationEnabled = true;
    this.difficulty = 3;
  }

  /**
   * Scale is the smaller of long side / 2400 and short side / 2400's partner 1440. For example,
   * 1080x1920 gives 0.8 and 0.75, so scale is 0.75 and scaleLimitedByWidth is true; 1600x1200
   * gives 0.667 and 0.833, so scale is 0.667.
   */
  public void getScale()
  {
    DisplayMetrics displaymetrics = new DisplayMetrics();
    ((WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
    int w = displaymetrics.widthPixels;
    int h = displaymetrics.heightPixels;
    if (w < h) {
      screenMinSize = w;
      screenMaxSize = h;
    } else {
      screenMinSize = h;
      screenMaxSize = w;
    }
    screenShortSide = screenMinSize;
    screenLongSide = screenMaxSize;
    double n1 = (screenLongSide * 1.0 / 2400);
    double n2 = (screenShortSide * 1.0 / 1440);
    if (n1 <= n2) {
      scale = n1;
    } else {
      scale = n2;
      scaleLimitedByWidth = true;
    }
  }

  /**
   * With 1920x1080 at scale 0.75 the board is 1800x1080, so offsetX is (1920-1800)/2 = 60 and
   * offsetY is 0.
   */
  public void getScreen()
  {
    offsetX = ((screenLongSide - (int) (2400 * scale)) / 2);
    offsetY = ((screenShortSide - (int) (1440 * scale)) / 2);
  }

  // Re-enables the option buttons' input five seconds after one was pressed
  public class InputUnlockHandler extends Handler {
    /**
     * The argument is not read. Pending unlocks are removed first, so at most one unlock is
     * waiting.
     */
    public void scheduleInputUnlock(int level) {
      this.removeMessages(0);
      sendEmptyMessageDelayed(0,5000);
    }
    /**
     * Restores option input, clears the path flag and invalidates so the maze view redraws without
     * the path.
     */
    public void handleMessage(Message message) {
      this.removeMessages(0);  
      inputEnabled = true;
      gameView.showingPath = false;
      gameView.invalidate();
    }
  }
  
  /**
   * A Handler made with the no-argument constructor binds to the Looper of the thread that builds
   * this panel. The listeners read this field only when clicked, so declaring it after them is
   * fine.
   */
  public InputUnlockHandler inputUnlockHandler = new InputUnlockHandler();
}
