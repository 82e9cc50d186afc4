/*
 * Defers one button action by index on the creating thread's message queue. scheduleAction stores
 * the index and replaces any pending message, and handleMessage later forwards the stored index to
 * whichever of the two views this handler was built with.
 */
package game.ui;

import android.os.Handler;
import android.os.Message;

import com.weltedor.mazexd3.MazeView;
import com.weltedor.mazexd3.MazeView2;

public class ActionHandler extends Handler {

    private MazeView mazeScreen;

    private MazeView2 boardView;

    public int pendingIndex;

    public ActionHandler(MazeView mazeScreen) {
        this.mazeScreen = mazeScreen;
    }

    public void scheduleAction(int index, long delay) {
        pendingIndex = index;
        // Dropping the earlier message makes rapid calls collapse into one delivery that carries
        // only the latest index.
        removeMessages(0);
        sendMessageDelayed(obtainMessage(0), delay);
    }

    @Override
    public void handleMessage(Message msg) {
        removeMessages(0);

        // Each constructor sets only one view, so a handler built with boardView routes to it and
        // any other goes to mazeScreen.
        if (boardView == null)
            mazeScreen.onButton(pendingIndex);
        else
            boardView.handleAction(pendingIndex);
    }

    public ActionHandler(MazeView2 boardView) {
        this.boardView = boardView;
    }
}
