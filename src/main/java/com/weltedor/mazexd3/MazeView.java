package com.weltedor.mazexd3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import java.util.ArrayList;
import java.util.Random;

import app.maze.ui.AnimIds;
import app.maze.ui.DrawableIds;
import app.maze.ui.GameControlPanel;
import app.maze.ui.MainMenuView;
import game.ui.ActionHandler;
import game.ui.BitmapScaler;
import game.ui.MazeEngine;
import game.ui.SoundManager;

public class MazeView extends View {
	public MazeEngine maze;
	
	public Bitmap canvasBitmap; // The real one that is actually drawn
	Canvas bitmapCanvas;
	Bitmap backgroundBitmap;
	public ActionHandler eventSender;
	
	Resources resources;
	Random random=new Random(System.currentTimeMillis());
	public boolean busy=false;
	
	public int state=4; // 4: menu, 2: in game, 5: exiting
	public boolean inputEnabled=true;
	public boolean animating=false;
	
	public GameControlPanel gameScreen;
	
	//*** Maze parameter settings
	public int cols=8,rows=8; // active maze size
	public int level=0,score=0;
	public int stepCount=0,fadeCount=0;
	public int difficulty=10;
	
	int gridWidthPx,gridHeightPx; // grid size in pixels
	public int offsetX,offsetY; // top left corner of maze on canvas
	static int gridMargin=10,maxCellSize;
	public int cellSize; // Size of a single cell in the maze grid
	public int delay; // Level delay
	
	int defaultColor=0xff888888,backgroundColor=0xFF000000;
	Paint wallPaint=new Paint(),pathPaint=new Paint();
	public int[][]cells=new int[50][50];
	
	Paint bitmapPaint=new Paint();
	public ArrayList history=new ArrayList(),visitQueue=new ArrayList();
	public ArrayList<Integer> path=new ArrayList<Integer>();
	public boolean showingPath=false;
	
	double scale;
	int viewWidth,viewHeight;
	public int padding;
	Rect infoRect;
	
	public void drawWalls(Canvas target) {
		if (backgroundBitmap==null) return;
		target.drawBitmap(backgroundBitmap,0,0,bitmapPaint);
		
		// Now draw the grid over the top of the background
		for (int x=0;x<cols;x++) {
			// The outer index runs across cols and sets the x coordinate, so the first cells index
			// is horizontal.
			for (int y=0;y<rows;y++) {
				// Top, left, bottom, right
				if ((cells[x][y]&1)!=0)
					target.drawLine(x*cellSize+offsetX,y*cellSize+offsetY,(x+1)*cellSize+offsetX, y*cellSize+offsetY,wallPaint);
				// Wall bits: 1 top, 8 left, 4 bottom, 2 right.
				if ((cells[x][y]&8)!=0)
					target.drawLine(x*cellSize+offsetX,y*cellSize+offsetY,x*cellSize+offsetX,(y+1)*cellSize+offsetY,wallPaint);
				if ((cells[x][y]&4)!=0)
					target.drawLine(x*cellSize+offsetX,y*cellSize+cellSize+offsetY,(x+1)*cellSize+offsetX,y*cellSize+cellSize+offsetY,wallPaint);
				// The right wall runs one pixel past the cell bottom.
				if ((cells[x][y]&2)!=0)
					target.drawLine(x*cellSize+offsetX+cellSize,y*cellSize+offsetY,x*cellSize+offsetX+cellSize,(y+1)*cellSize+offsetY+1,wallPaint);
			}
		}
	}
	
	public void updateLevel() {
		showingPath=false; // Hide the solution path
		invalidate();
		if (level<1) level=1;
		// Below level 20 the maze is level+7 cells square, e.g. level 5 gives 12x12 with delay 70;
		// from level 20 the size is left as it was and delay is 600.
		if (level <20) {
			rows=cols=level+7;
			// Delay jumps from 110 at level 9 to 200 at level 10.
			if (level<10) delay=20+(level*10);
			else delay=100+(level*10);
		} else delay=600;
		generateMaze();
	}
	
	public void initialize() {
		maze=new MazeEngine();
		canvasBitmap=Bitmap.createBitmap(viewWidth,viewHeight,Bitmap.Config.ARGB_8888);
		bitmapCanvas=new Canvas(canvasBitmap);
		backgroundBitmap=BitmapScaler.loadScaledBitmap(getResources(), DrawableIds.mazeBackground,scale);
		
		// Smooth drawing of the background bitmap
		bitmapPaint.setAntiAlias(true);bitmapPaint.setDither(true); bitmapPaint.setFilterBitmap(true);
		
		// Setup the colours for the paintbrushes
		wallPaint.setColor(0xFF444444); wallPaint.setStrokeWidth((int)(scale*6)); wallPaint.setAntiAlias(true);
		pathPaint.setColor(0xFFFF00FF); pathPaint.setStrokeWidth((int)(scale*6)); pathPaint.setAntiAlias(true);
		eventSender=new ActionHandler(this);
	}
	
	public void decreaseLevel() {
		animating=false;
		
		level--; if (level<1) level=1;
		gameScreen.levelCounter.setCount(gameScreen.startCount=level);
		gameScreen.showOptions();
		updateLevel();
		gameScreen.player.direction=3;
		gameScreen.player.queuedDirection=10;
		gameScreen.player.updateBackground();
		gameScreen.player.setVisibility(View.VISIBLE);
	}
	
	public void increaseLevel() {
		animating=false;
		
		// Level stays within 1..99; startCount follows it.
		level++; if (level>99) level=99;
		gameScreen.levelCounter.setCount(gameScreen.startCount=level);
		gameScreen.showOptions();
		updateLevel();
		gameScreen.player.direction=3;
		gameScreen.player.queuedDirection=10;
		gameScreen.player.updateBackground();
		gameScreen.player.setVisibility(View.VISIBLE);
	}
	
	public void computeLayout() {
		// Calculate the current cell size setting for the maze
		cols=maze.getWidth(); rows=maze.getHeight();
		
		// Fit the cells in the view, up to the maximum cell size
		cellSize=Math.min(maxCellSize,Math.min((viewWidth-gridMargin)/cols,(viewHeight-gridMargin)/rows));
		
		// Compute the left edge of the maze with centering on the screen
		gridWidthPx=cols*cellSize; gridHeightPx=rows*cellSize;
		offsetX=(viewWidth-gridWidthPx)/2; offsetY=(viewHeight-gridWidthPx)/2;
		
		drawWalls(bitmapCanvas);
		invalidate();
	}
	
	public void startGame() {
		gameScreen.player.animTimer.start();
		gameScreen.requestFocus();
		inputEnabled=false; animating=false; gameScreen.player.moving=false;
		gameScreen.player.direction=10; state=2;
		
	}
	
	public void togglePath() {
		int i;
		if (showingPath) {
			showingPath=false;
			invalidate();
		} else {
			// The path is rebuilt from the player's current cell every time it is shown.
			showingPath=true; maze.requestAnswer(gameScreen.player.cellIndex);
			int sol[]=maze.getPathList();
			
			path.clear();
			for (i=0;i<sol.length;i++) path.add(sol[i]);
			invalidate();
		}
	}
	
	/**
	 * Ids other than 0, 1 and 9 are ignored.
	 */
	public void onButton(int id) {
		switch (id) {
			case 0:
				exitGame();
				break;
			case 1:
				startGame();
				break;
			case 9:
				showingPath=false; invalidate();
				break;
		}
	}
	
	public void reset() {
		level=1; stepCount=0; cols=8; rows=8; difficulty=3; setButton(false); showingPath=false;
		
		updateLevel();
		gameScreen.player.direction=3;
		gameScreen.player.queuedDirection=10;
		gameScreen.player.updateBackground();
		gameScreen.player.setVisibility(View.VISIBLE);
	}
	
	public void generateMaze() {
		// Rows and cols are size of the active maze
		maze.generate(cols,rows);
		int []mazeData=maze.getMazeCells();
			
		// Maze data is read with a stride of 50 per column, so it must hold at least 2500 entries;
		// the whole 50x50 grid is copied regardless of the active size.
		for (int x=0;x<50;x++)
			for (int y=0;y<50;y++)
				cells[x][y]=mazeData[(y*50+x)];
			
		// Get the actual maze sizes
		cols=maze.getWidth();
		rows=maze.getHeight();
	
		computeLayout();
		if (gameScreen.exitMarker!=null) {
			// The exit marker goes on the last cell (cols-1, rows-1), shifted by the scaled
			// 105/75 offsets.
			gameScreen.exitMarker.setGeometry(offsetX+((int)(105*scale))+(cols-1)*cellSize,offsetY+((int)(75*scale))+(rows-1)*cellSize,cellSize,cellSize);
			gameScreen.exitMarker.setImage(true);
		}
		
		// The player sits on the first cell, raised and lengthened by 20% of a cell, e.g. 20
		// px for a 100 px cell.
		gameScreen.player.setGeometry(offsetX+((int)(105*scale)),offsetY+((int)(75*scale))-(int)(0.2*cellSize),cellSize,cellSize+(int)(0.2*cellSize));
		gameScreen.player.reset(); state=2;
	}

	public void resetHints() {

	}

	public void playExitAnimation() {
		// Prevents restarting the animation while one is running.
		if (animating) return;
		
		//***** Start the exit animation *****
		if (gameScreen.soundEnabled) MainMenuView.soundManager.playSound(SoundManager.clickSoundId);
		state=5;
		animating=true;
		gameScreen.exitMarker.setImage(false);
		gameScreen.player.animTimer.stop();
		
		// Hide the player and animate the highlight image
		gameScreen.player.setVisibility(View.INVISIBLE);		
		Animation winAnim=AnimationUtils.loadAnimation(getContext(), AnimIds.winAnim);
		gameScreen.highlightImage.startAnimation(winAnim);
		gameScreen.highlightImage.setVisibility(View.VISIBLE);
		
		winAnim.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {}
			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}
		});
	}
	
	public void exitGame() {
		state=4;
		inputEnabled=true;

		if (stepCount>0) {
			resetHints();
		}
		// Moves state on to 5 unless an animation is already running, in which case it stays 4.
		playExitAnimation();
	}
	
	public void setMain(GameControlPanel view) {
		gameScreen=view;
	}
	
	public MazeView(Context context,double scale) {
		super(context);
		resources=getResources();
		// maxCellSize is static, so each new view overwrites it for all.
		this.scale=scale; maxCellSize=(int)(150*scale);
		viewWidth=(int)(1290*scale); viewHeight=(int)(1290*scale);
		padding=(int)(30*scale);
		
		infoRect=new Rect(0,0,(int)(30*scale),(int)(180*scale));
		// Must run after scale and the view size are set, since the bitmap and stroke widths
		// depend on them.
		initialize();
	}
	
	public void onDraw(Canvas canvas) {
		int x,y,i,point,index;
		if (canvasBitmap==null) return;
		if (canvasBitmap.isRecycled()) return;
		canvas.drawBitmap(canvasBitmap,0,0,null);
		
		// A path of a single cell (the player on the exit) has no segment to draw.
		if (showingPath && path.size()>1) {
			x=offsetX;y=offsetY;
			// Each of the n-1 path segments takes four floats (start x,y, end x,y); with 3 points
			// this is 8 floats.
			float pathLines[]=new float[(path.size()*4)-4];
			
			// Each interior point is written twice: as the end of the previous segment (index-2,
			// index-1) and the start of the next (index, index+1).
			for (i=1;i<path.size()-1;i++) {
				point=path.get(i);
				index=(i*4);
				// Path entries are cell indices laid out row by row with width cols, so index%cols
				// is the column and index/cols the row.
				pathLines[index-2]=pathLines[index]=x+(point%cols)*cellSize+(cellSize/2);
				pathLines[index-1]=pathLines[index+1]=y+(point/cols)*cellSize+(cellSize/2);
			}
			
			// Only the first point's start and the last point's end are left for these two writes.
			point=path.get(0);
			pathLines[0]=x+(point%cols)*cellSize+(cellSize/2);
			pathLines[1]=y+(point/cols)*cellSize+(cellSize/2);
			
			point=path.get(path.size()-1);
			pathLines[(path.size()*4)-4-2]=x+(point%cols)*cellSize+(cellSize/2);
			pathLines[(path.size()*4)-4-1]=y+(point/cols)*cellSize+(cellSize/2);
			
			canvas.drawLines(pathLines,pathPaint);
		}
	}
	
	public void setEvent(int data) {
		eventSender.scheduleAction(data,1L);
	}
	
	public void setButton(boolean running) {
	}
}
