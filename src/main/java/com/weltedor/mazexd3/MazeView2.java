/*
 * Builds and draws one maze level on an Android view, then runs a per-level countdown. restartGame
 * and nextLevel set the level state, and updateLevel picks the maze size and time limit.
 * generateMaze asks MazeEngine for a grid, copies it into cells and places the player and exit
 * marker, and computeLayout paints the walls once into mazeBitmap. onDraw copies that bitmap to
 * the screen and can overlay the solution path. TimerHandler, finishLevel and pause change the
 * same flags (solved, canStart, state) and update the MazeLayout set through setMain, so setMain
 * must be called before any of them run.
 */
package com.weltedor.mazexd3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;

import java.util.ArrayList;
import java.util.Random;

import app.maze.ui.AnimIds;
import app.maze.ui.DrawableIds;
import game.ui.ActionHandler;
import game.ui.BitmapScaler;
import game.ui.MazeEngine;
import game.ui.SoundManager;

public class MazeView2 extends View
{
	
	public ActionHandler inputHandler;
	public MazeEngine mazeGenerator;

	/**
	 * Does not act on the event here; it passes the code to inputHandler with a delay of 1L.
	 */
	public void setEvent(int event) {
		inputHandler.scheduleAction(event, 1L);
	}

	Canvas bitmapCanvas;
	Random random = new Random(System.currentTimeMillis()); 
	Resources resources = getResources();
	
	public boolean started = false;
	public boolean canStart = true;
	public boolean solved = false;

	/**
	 * The code shown sets 4 in pause, 2 after a maze is generated or the game starts, and 5 when a
	 * level is solved.
	 */
	public int state = 4;
	public int mazeWidth = 8;
	public int mazeHeight = 8;
	public int level = 1;
	public int hintCount = 0;
	public int score = 0;
	public int moveCount = 0;
	public int difficulty = 10;
	
	public Bitmap backgroundBitmap = null;
	public Bitmap mazeBitmap = null;

	int dimColor = 0xFF888888;
	int blackColor = 0xFF000000;
	
	static int margin = 10;
	public int cellSize;
	public int offsetX, offsetY;
	static int maxCellSize;
	int gridWidth, gridHeight;
	Paint wallPaint = new Paint ();
	Paint solutionPaint = new Paint ();
	/**
	 * Indexed as cells[x][y] with wall bits per cell. The fixed 50x50 size is also the row stride
	 * that generateMaze uses when it reads the engine's flat grid.
	 */
	public int cells [][] = new int[50][50];
	Paint backgroundPaint = new Paint();
	public ArrayList cellList = new ArrayList();
	public ArrayList markList = new ArrayList();
	public ArrayList<Integer> solutionPath = new ArrayList<Integer>();
	public boolean showSolution = false;
	boolean timerActive = false;
	public int remainingTime;
	
	public TimerHandler timer = new TimerHandler();
	
	/**
	 * Ticks once per second using message 0. start removes any pending tick before posting a new
	 * one, so at most one tick is queued.
	 */
	public class TimerHandler extends Handler
	{
		public boolean running = false;

		public void start() 
		{
			running = true;
			removeMessages(0);
			sendEmptyMessageDelayed(0, 1000);
		}

		public void stop() 
		{
			removeMessages(0);
			running = false;  
		}

		@Override
		public void handleMessage(Message message) 
		{
			// Each tick takes one second off remainingTime. It re-arms only while running is true,
			// so stop() ends the chain. Going from 10 to 9 switches the display to one digit, and
			// from 100 to 99 to two digits.
			removeMessages(0);
			remainingTime--;
			if(remainingTime > 0)
			{
				if(remainingTime == 9) gameScreen.largeDigitView.setDigit(1);
				if(remainingTime == 99) gameScreen.largeDigitView.setDigit(2);
				gameScreen.largeDigitView.setCount(remainingTime);
				if(running) start();
				
			}
			else
			{
				// After a solve or a pause the countdown ends quietly. Otherwise time has run out:
				// the level pauses, the score is submitted unless the game is already over, and
				// the overlay is shown.
				if(solved || canStart) return;
				stopTimer();
				gameScreen.largeDigitView.setCount(0);
				pause();
				if(gameScreen.gameOver == false)
				{
					gameScreen.activity.submitScore(score);
				}
				gameScreen.showOverlay();
			}
		}
	};

	double scale;
	int viewWidth; 
	int viewHeight;
	
	public MazeLayout gameScreen;
	
	/**
	 * All sizes follow the scale factor. For example, s = 0.5 gives a 645x645 view with cells of
	 * at most 75 px. maxCellSize is static, so the last view constructed sets it for every
	 * instance.
	 */
	public MazeView2(Context context, double s) 
	{
		super(context);
		scale = s;
		maxCellSize = (int) (150* scale);
		viewWidth = (int) (1290 * scale);
		viewHeight = (int) (1290 * scale);
		initialize();
	}

	public void setMain(MazeLayout view)
	{
		gameScreen = view;
	}

	public void setButton(boolean visible)
	{	
	}

	public void initialize()
	{
		mazeGenerator = new MazeEngine();
		// The walls are drawn once into this view-sized bitmap, which saves onDraw from redrawing
		// every wall each frame.
		mazeBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		bitmapCanvas = new Canvas(mazeBitmap);
		
		backgroundBitmap = BitmapScaler.loadScaledBitmap(getResources(), DrawableIds.mazeBackground, scale);
			
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setDither(true);
		backgroundPaint.setFilterBitmap(true);

		wallPaint.setColor(Color.DKGRAY);
		wallPaint.setStrokeWidth((int)(6*scale));
		wallPaint.setAntiAlias(true);

		solutionPaint.setColor(Color.MAGENTA);
		solutionPaint.setStrokeWidth((int)(6*scale));
		solutionPaint.setAntiAlias(true);

		inputHandler = new ActionHandler(this);
    }

	/**
	 * The level stops at 99. updateLevel builds the new maze, and then the player is shown again
	 * and the countdown starts.
	 */
	public void nextLevel()
	{		
		solved = false;
		canStart = false;
		level++;
		if(level > 99) { level = 99; }

		gameScreen.difficulty = level;
		gameScreen.levelCounter.setCount(gameScreen.difficulty);
		
		gameScreen.enableHint();
		updateLevel();
		
		gameScreen.player.direction = 3;
		gameScreen.player.queuedDirection = 10;
		gameScreen.player.setVisibility(View.VISIBLE);
		startTimer();
	}

	public void computeLayout() 
	{
		mazeWidth = mazeGenerator.getWidth();
		mazeHeight = mazeGenerator.getHeight();
		// The cell size is capped by maxCellSize and by the space left after the margin. At scale
		// 1 an 8-wide maze gives min(150, 1280/8 = 160) = 150, a 1200 px grid and an offset of 45.
		// A 26-wide maze gives 1280/26 = 49, a 1274 px grid and an offset of 8.
		cellSize = Math.min(maxCellSize, Math.min((viewWidth - margin) / mazeWidth, (viewHeight - margin) / mazeHeight));
		gridWidth = mazeWidth * cellSize;
		gridHeight = mazeHeight * cellSize;
		offsetX = (viewWidth - gridWidth)/2;
		offsetY = (viewHeight - gridWidth)/2;
		drawMaze(bitmapCanvas);
		invalidate();
	}
	
	public void startGame()
	{
		gameScreen.player.animTimer.start();
		gameScreen.requestFocus();
		canStart = false;
		solved = false;
		gameScreen.player.moving = false;
		gameScreen.player.direction = 10;
		state = 2;
	}

	/**
	 * Asks the engine for a route from the player's current cell and copies it into solutionPath.
	 * invalidate then lets onDraw draw it as a line.
	 */
	public void showSolutionPath()
	{
		showSolution = true;
		mazeGenerator.requestAnswer(gameScreen.player.cellIndex);	
		int [] solution = mazeGenerator.getPathList();
		solutionPath.clear();
		for(int i = 0; i < solution.length; i++)
		{
			solutionPath.add(solution[i]);
		}		
		invalidate();
	}
	
	public void handleAction(int action) 
	{
		switch(action)
		{
			case 1:
			{
				startGame();
				break;
			}
			case 9:
			{
				showSolution = false;	
				invalidate();
				break;
			}
			case 0:
			{
				pause();
				break;
			}
			default:
			{
				break;
			}
		}
	}

	/**
	 * Runs only when canStart is true, which is the initial value and the value after pause. It
	 * resets the level, the score and the UI counters, then builds level 1 and starts the timer.
	 */
	public void restartGame()
	{
		if(canStart == false) return;
		canStart = false;
		solved = false;
		level = 1;
		score = 0;
		mazeWidth = 8;
		mazeHeight = 8;
		difficulty = 3;		

		gameScreen.gameOver = false;
		gameScreen.difficulty = 1;
		gameScreen.levelCounter.setCount(gameScreen.difficulty);
		score = 0;
		gameScreen.score = 0;
		gameScreen.scoreText.setText("" + score);
		
		gameScreen.enableHint();
		
		showSolution = false;
		updateLevel();

		gameScreen.player.direction = 3;
		gameScreen.player.queuedDirection = 10;
		gameScreen.player.updateBackground();
		gameScreen.player.setVisibility(View.VISIBLE);
		startTimer();
	}

	public void updateLevel()
	{
		showSolution = false;
		invalidate();
		if(level < 1) level = 1;
	
		// Below level 20 the maze side is 7 + level and the time is 25 + 5 * level: level 1 gives
		// 8x8 and 30 s, level 19 gives 26x26 and 120 s. From level 20 on, the size stays as it was
		// and the time is 300.
		if(level < 20)
		{
			mazeWidth = mazeHeight = 7 + level;
			remainingTime = 25 + 5 * level;
		}
		else
		{
			remainingTime = 300;
		}
		
		// Sets how many digits the display shows. For example, 30 gives 2 and 100 gives 3. Values
		// of 9 or less leave the previous digit setting unchanged.
		if(remainingTime > 999)
		{
			gameScreen.largeDigitView.setDigit(4);
		}
		else if(remainingTime > 99)
		{
			gameScreen.largeDigitView.setDigit(3);
		}
		else if(remainingTime > 9)
		{
			gameScreen.largeDigitView.setDigit(2);
		}
		gameScreen.largeDigitView.setCount(remainingTime);
		generateMaze();
	}

	public void generateMaze()
	{
		mazeGenerator.generate(mazeWidth, mazeHeight);
			
		int[] grid = mazeGenerator.getMazeCells();
		// The engine's flat array is read with x + y*50, so it must hold at least 2500 entries.
		for (int i = 0; i < 50; i++) { for (int j = 0; j < 50; j++)
		cells[i][j] = grid[i + j*50]; }
			
		// The size is read back from the engine after generation, because layout and drawing rely
		// on these values, not on the requested ones.
		mazeWidth = mazeGenerator.getWidth();
		mazeHeight = mazeGenerator.getHeight();
		
		computeLayout();
		
		if(gameScreen.exitMarker != null)
		{
			// The exit marker sits on the bottom-right cell. The fixed 105 and 75 offsets are
			// scaled like the rest of the layout.
			gameScreen.exitMarker.setGeometry((int)(105*scale) + offsetX + (mazeWidth-1) * cellSize, (int)(75*scale) + offsetY + (mazeHeight-1) * cellSize, cellSize, cellSize);
			gameScreen.exitMarker.setImage(true);
		}
		// The player's box is 1.2 cells tall and moved up by 0.2 cell, so its bottom edge stays on
		// the bottom edge of the start cell.
		gameScreen.player.setGeometry((int)(105*scale) + offsetX, (int)(75*scale) + offsetY - (int)(0.2 * cellSize), cellSize, cellSize + (int)(0.2 * cellSize));
		gameScreen.player.reset();
		state = 2;
	}
	

	public void drawMaze(Canvas canvas)
	{
		// Painting the background first wipes the previous level's walls from the reused bitmap.
		if(backgroundBitmap == null) return;
		canvas.drawBitmap(backgroundBitmap, 0, 0, backgroundPaint); 
		int y, x;
		// Wall bits per cell: 1 top, 8 left, 4 bottom, 2 right
		for(x = 0; x < mazeWidth; x++)
		{
			for(y = 0; y < mazeHeight; y++)
			{
				if((cells[x][y] & 1) != 0)
				{
					canvas.drawLine(offsetX + x * cellSize, offsetY + y * cellSize, offsetX + (x+1) * cellSize, offsetY + y * cellSize, wallPaint);
				}
				if((cells[x][y] & 8) != 0)
				{
					canvas.drawLine(offsetX + x * cellSize, offsetY + y * cellSize, offsetX + x * cellSize, offsetY + (y+1) * cellSize, wallPaint);
				}
				if((cells[x][y] & 4) != 0)
				{
					canvas.drawLine(offsetX + x * cellSize, offsetY + y * cellSize + cellSize, offsetX + (x+1) * cellSize, offsetY + y * cellSize + cellSize, wallPaint);
				}
				if((cells[x][y] & 2) != 0)
				{
					canvas.drawLine(offsetX + x * cellSize + cellSize, offsetY + y * cellSize, offsetX + x * cellSize + cellSize, offsetY + (y+1) * cellSize + 1, wallPaint);
				}
			}
		}
	}
	
	/**
	 * The guards let this run once per level and never while paused. The score rises by 10 * level
	 * + remainingTime, so level 3 with 20 s left adds 50.
	 */
	public void finishLevel()
	{
		if(solved == true) return;
	
		if(canStart) return;
		solved = true;
		if(gameScreen.soundEnabled)
		{
			SoundManager.playSound(SoundManager.winSoundId);
		}
		stopTimer();
		state = 5;
		gameScreen.exitMarker.setImage(false);
		gameScreen.player.animTimer.stop();
		gameScreen.player.setVisibility(INVISIBLE);
		score += 10 * level + remainingTime;
		gameScreen.scoreText.setText("" + score);
		Animation winAnim = AnimationUtils.loadAnimation(getContext(), AnimIds.winAnim);
		winAnim.setInterpolator(new OvershootInterpolator());
		// When the win animation ends, the highlight is hidden and the step animation starts.
		winAnim.setAnimationListener(new Animation.AnimationListener() 
			{
				public void onAnimationEnd(Animation animation) {
						gameScreen.highlightImage.setVisibility(INVISIBLE);
						gameScreen.stepImageOne.startAnimation(gameScreen.stepOneAnimation);
						if(gameScreen.soundEnabled)
						{
							SoundManager.playSound(SoundManager.wallSoundId);
						}
				}
				public void onAnimationRepeat(Animation animation) {
				}
				public void onAnimationStart(Animation animation) {
				}
			});
		gameScreen.highlightImage.startAnimation(winAnim);
		gameScreen.highlightImage.setVisibility(VISIBLE);
	}
	
	public void pause()
	{	
		// Setting canStart makes restartGame allowed again and makes a later timer tick stop
		// quietly.
		stopTimer();
		state = 4;
		canStart = true;
		if(gameScreen.soundEnabled)
		{
			SoundManager.playSound(SoundManager.failSoundId);
		}
	}

	public void startTimer()
	{
		timerActive = false;
		timer.start();
	}

	public void stopTimer()
	{
		timerActive = false;
		timer.stop();
	}

	public void onDraw(Canvas canvas) 
	{
		if(mazeBitmap == null) return;
		if(mazeBitmap.isRecycled()) return;
		canvas.drawBitmap(mazeBitmap, 0, 0, null);
		// A path of a single cell (the player on the exit) has no segment to draw.
		if(showSolution && solutionPath.size() > 1)
		{
			int ox = offsetX, oy = offsetY;	
			// Each of the n path cells is a segment end, so n cells give n-1 segments of four
			// floats (x0,y0,x1,y1).
			float[] lines = new float[(solutionPath.size() - 1) * 4];
			// Each inner path cell is both the end of segment j-1 (slots 4j-2 and 4j-1) and the
			// start of segment j (slots 4j and 4j+1). For 3 cells, j=1 fills slots 2 to 5 of 8.
			for(int j = 1; j < solutionPath.size() - 1; j++)
			{
				int cellPos = solutionPath.get(j);
				// A path entry is a flat cell index, row-major by mazeWidth. The point drawn is
				// the centre of that cell.
				int posX = cellPos % mazeWidth, posY = cellPos / mazeWidth;
				int screenX = posX * cellSize + ox + cellSize / 2, screenY = posY * cellSize + oy + cellSize / 2;
		
				lines[j*4-2] = screenX;
				lines[j*4-1] = screenY;
				lines[j*4] = screenX;
				lines[j*4+1] = screenY;
			}
		
			// The first cell is only the start of segment 0, in slots 0 and 1.
			int cellPos = solutionPath.get(0);
			int posX = cellPos % mazeWidth, posY = cellPos / mazeWidth;
			int screenX = posX * cellSize + ox + cellSize / 2, screenY = posY * cellSize + oy + cellSize / 2;
		
			lines[0] = screenX;
			lines[1] = screenY;
		
			// The last cell is only the end of the final segment, in the last two slots.
			cellPos = solutionPath.get(solutionPath.size() - 1);
			posX = cellPos % mazeWidth;
			posY = cellPos / mazeWidth;
			screenX = posX * cellSize + ox + cellSize / 2;
			screenY = posY * cellSize + oy + cellSize / 2;
		
			lines[lines.length - 2] = screenX;
			lines[lines.length - 1] = screenY;
			canvas.drawLines(lines, solutionPaint);
		}
	}
}
