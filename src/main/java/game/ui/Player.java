/*
 * Animates a player sprite moving one maze cell at a time in an absolute layout. It reads walls
 * and sizes from a MazeLayout's game when one is attached, otherwise from a GameControlPanel's
 * gameView. startMove checks the wall, sets a per-step pixel offset and starts MoveTimer, whose 30
 * ms ticks call step until the move completes. The final step snaps to the neighbouring cell,
 * updates cellIndex and either ends the maze at the last cell or goes on to any queued direction.
 * AnimTimer separately flips a two-frame walking image every 40 ms, and moving blocks overlapping
 * moves.
 */
package game.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.AbsoluteLayout;

import app.maze.ui.DrawableIds;
import app.maze.ui.GameControlPanel;
import com.weltedor.mazexd3.MazeLayout;

// Directions: 1 up, 2 right, 3 down, 4 left; 10 means none.
public class Player extends PositionedView {

    GameControlPanel controlPanel = null;

    MazeLayout gameScreen = null;

    /**
     * Row-major cell number: in a 10-wide maze, index 23 is column 3, row 2. Index 0 is the start
     * cell and width*height-1 is the exit.
     */
    public int cellIndex;

    /**
     * Layout position at the start of the current move; every step is offset from here.
     */
    public int originX, originY;

    public int targetX, targetY;

    /**
     * Full-cell pixel offset of the current move, plus or minus cellSize on a single axis.
     */
    public int dx, dy;

    /**
     * dx / speed is integer division widened afterwards, so with cellSize 50 and speed 7 each step
     * is 7 px, and the final step snaps the move to the full 50.
     */
    public double stepX, stepY;

    public int stepCount;

    /**
     * Number of intermediate steps per cell; a move completes on call speed+1 of step.
     */
    public int speed = 7;

    /**
     * queuedDirection 10 means nothing is queued.
     */
    public int direction, queuedDirection;

    int frame = 0;

    public boolean moving = false;

    private MoveTimer moveTimer = new MoveTimer();

    public AnimTimer animTimer = new AnimTimer();

    public Player(Context context) {
        super(context);
        this.setFocusable(true);
        this.setBackgroundResource(DrawableIds.playerDown);
        // The walking animation runs from construction onward, moving or not.
        animTimer.start();
    }

    // Cell values hold wall flags: 1 up, 2 right, 4 down, 8 left.
    public boolean canMove(int direction) {
        // Splits cellIndex into column and row, then tests the wall bit for direction; a direction
        // outside 1 to 4 always passes. Direction is recorded even when blocked, so the sprite
        // turns to face the wall. For example, a cell value of 6 blocks right and down.
        int x, y;

        // gameScreen takes precedence once it is set; otherwise controlPanel must be set.
        if (gameScreen == null) {
            x = cellIndex % controlPanel.gameView.cols;
            y = cellIndex / controlPanel.gameView.cols;
            this.direction = direction;

            if (direction == 1)
                if ((controlPanel.gameView.cells[x][y] & 1) != 0)
                    return false;

            if (direction == 2)
                if ((controlPanel.gameView.cells[x][y] & 2) != 0)
                    return false;

            if (direction == 3)
                if ((controlPanel.gameView.cells[x][y] & 4) != 0)
                    return false;

            if (direction == 4)
                if ((controlPanel.gameView.cells[x][y] & 8) != 0)
                    return false;
        } else {
            x = cellIndex % gameScreen.game.mazeWidth;
            y = cellIndex / gameScreen.game.mazeWidth;
            this.direction = direction;

            if (direction == 1)
                if ((gameScreen.game.cells[x][y] & 1) != 0)
                    return false;

            if (direction == 2)
                if ((gameScreen.game.cells[x][y] & 2) != 0)
                    return false;

            if (direction == 3)
                if ((gameScreen.game.cells[x][y] & 4) != 0)
                    return false;

            if (direction == 4)
                if ((gameScreen.game.cells[x][y] & 8) != 0)
                    return false;
        }

        return true;
    }

    public synchronized boolean startMove(int direction) {
        // A call made during a move returns false and changes nothing, not even the facing
        // direction.
        if (this.moving)
            return false;

        if (!canMove(direction))
            return false;

        // moving is set before the timer starts, so any call until arrival is rejected.
        moving = true;
        this.direction = direction;
        // The origin is read from the current layout params, so each move starts where the
        // previous one snapped.
        this.readPosition();

        if (gameScreen == null) {
            if (this.direction == 4) {
                dx = -controlPanel.gameView.cellSize;
                dy = 0;
            }

            if (this.direction == 2) {
                dx = controlPanel.gameView.cellSize;
                dy = 0;
            }

            if (this.direction == 1) {
                dx = 0;
                dy = -controlPanel.gameView.cellSize;
            }

            if (this.direction == 3) {
                dx = 0;
                dy = controlPanel.gameView.cellSize;
            }
        } else {
            if (this.direction == 4) {
                dx = -gameScreen.game.cellSize;
                dy = 0;
            }

            if (this.direction == 2) {
                dx = gameScreen.game.cellSize;
                dy = 0;
            }

            if (this.direction == 1) {
                dx = 0;
                dy = -gameScreen.game.cellSize;
            }

            if (this.direction == 3) {
                dx = 0;
                dy = gameScreen.game.cellSize;
            }
        }

        this.stepX = dx / speed;
        this.stepY = dy / speed;
        this.stepCount = 0;
        // The first step runs at once, and the timer drives the rest.
        moveTimer.start();
        step();
        return true;
    }

    public void step() {
        int x, y;
        stepCount++;
        animateFrame();

        // With speed 7 this branch runs on the eighth call: the immediate one from startMove plus
        // seven timer ticks.
        if (stepCount > speed) {

            moveTimer.stop();
            queuedDirection = 10;
            // Shows the still image for direction and resets the frame counter.
            updateBackground();

            // The end point is origin plus the full offset, so truncation in the intermediate
            // steps never builds up across cells.
            x = originX + dx;
            y = originY + dy;
            targetX = x;
            targetY = y;

            if (gameScreen == null) {
                // Left and right move by one index and up and down by a whole row; in a 10-wide
                // maze, moving down from 23 gives 33.
                if (direction == 4)
                    cellIndex--;
                if (direction == 2)
                    cellIndex++;
                if (direction == 1)
                    cellIndex -= controlPanel.gameView.cols;
                if (direction == 3)
                    cellIndex += controlPanel.gameView.cols;

            } else {
                if (direction == 4)
                    cellIndex--;
                if (direction == 2)
                    cellIndex++;
                if (direction == 1)
                    cellIndex -= gameScreen.game.mazeWidth;
                if (direction == 3)
                    cellIndex += gameScreen.game.mazeWidth;
            }

            stepCount = 0;
            this.setPosition(x, y);
            // Cleared before the exit check, so the queued move can start.
            moving = false;

            // Reaching the last cell ends the maze.
            if (gameScreen == null) {
                if (cellIndex == controlPanel.gameView.cols
                        * controlPanel.gameView.rows - 1) {
                    // The repeater is stopped before the exit sequence, so held input issues no
                    // further moves, and the return skips any queued direction.
                    controlPanel.holdRepeater.stopRepeat();
                    controlPanel.gameView.playExitAnimation();
                    return;
                }
            } else {
                if (cellIndex == gameScreen.game.mazeWidth
                        * gameScreen.game.mazeHeight - 1) {
                    gameScreen.holdRepeater.stopRepeat();

                    gameScreen.game.finishLevel();
                    return;
                }
            }

            if (queuedDirection != 10)
                startMove(queuedDirection);
        } else {
            // Intermediate positions are truncated to whole pixels; with stepX 7, step 3 gives
            // originX + 21.
            x = originX + (int) (stepX * stepCount);
            y = originY + (int) (stepY * stepCount);
            targetX = x;
            targetY = y;
            this.setPosition(x, y);
        }
    }

    /**
     * Back to cell 0, taking the current layout position as the origin. Direction 10 matches no
     * image, so animateFrame only advances the frame.
     */
    public void reset() {
        // The move timer is stopped first, so a pending tick cannot carry on the old move after
        // the origin is read again.
        moveTimer.stop();
        moving = false;
        cellIndex = 0;
        this.readPosition();
        stepCount = 0;
        direction = 10;
        queuedDirection = 10;
        this.animateFrame();
    }

    /**
     * Called both by AnimTimer and by each movement step, so during a move the frames alternate at
     * the combined rate.
     */
    public void animateFrame() {
        // Pre-increment then modulo, so frame goes from 0 to 1 and from 1 to 0.
        frame = ++frame % 2;

        if (direction == 2) {
            if (frame == 0)
                this.setBackgroundResource(DrawableIds.playerRightFrame0);
            else if (frame == 1)
                this.setBackgroundResource(DrawableIds.playerRightFrame1);
        }

        if (direction == 4) {
            if (frame == 0)
                this.setBackgroundResource(DrawableIds.playerLeftFrame0);
            else if (frame == 1)
                this.setBackgroundResource(DrawableIds.playerLeftFrame1);
        }

        if (direction == 1) {
            if (frame == 0)
                this.setBackgroundResource(DrawableIds.playerUpFrame0);
            else if (frame == 1)
                this.setBackgroundResource(DrawableIds.playerUpFrame1);
        }

        if (direction == 3) {
            if (frame == 0)
                this.setBackgroundResource(DrawableIds.playerDownFrame0);
            else if (frame == 1)
                this.setBackgroundResource(DrawableIds.playerDownFrame1);
        }
    }

    /**
     * The view's layout params must be AbsoluteLayout params, or the cast in ensureLayoutParams
     * throws.
     */
    public void readPosition() {
        this.ensureLayoutParams();
        originX = this.layoutParams.x;
        originY = this.layoutParams.y;
    }

    public void updateBackground() {
        frame = 0;

        if (direction == 2)
            this.setBackgroundResource(DrawableIds.playerRight);
        if (direction == 4)
            this.setBackgroundResource(DrawableIds.playerLeft);
        if (direction == 1)
            this.setBackgroundResource(DrawableIds.playerUp);
        if (direction == 3)
            this.setBackgroundResource(DrawableIds.playerDown);
    }

    public void setMain(GameControlPanel controlPanel) {
        this.controlPanel = controlPanel;
    }

    public void setMain2(MazeLayout gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Runs on the creating thread's looper; each delivery advances one frame and reposts while
     * running, and stop cancels the pending message.
     */
    public class AnimTimer extends Handler {

        private boolean running = false;

        private int interval = 40;

        public void start() {
            running = true;
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), interval);
        }

        public void stop() {
            running = false;
            removeMessages(0);
        }

        /**
         * Unlike start, this leaves running unchanged, so a stop made during animateFrame is
         * honoured.
         */
        public void scheduleNext() {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), interval);
        }

        @Override
        public void handleMessage(Message msg) {
            animateFrame();

            if (running)
                scheduleNext();
        }
    }

    /**
     * Drives step every 30 ms; step calls stop on arrival, which clears running, so handleMessage
     * does not repost.
     */
    private class MoveTimer extends Handler {

        private boolean running = false;

        private int interval = 30;

        public void start() {
            running = true;
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), interval);
        }

        public void stop() {
            running = false;
            removeMessages(0);
        }

        public void scheduleNext() {
            removeMessages(0);
            sendMessageDelayed(obtainMessage(0), interval);
        }

        @Override
        public void handleMessage(Message msg) {
            // step may stop this timer or restart it for a queued move, so running is read only
            // after step returns.
            step();

            if (running)
                scheduleNext();
        }
    }

}
