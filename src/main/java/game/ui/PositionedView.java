/*
 * Base view that places itself inside an AbsoluteLayout. It caches the layout params the parent
 * assigned, edits x, y and size on them in place, then requests a new layout so the change takes
 * effect.
 */
package game.ui;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;

public abstract class PositionedView extends View {

    AbsoluteLayout.LayoutParams layoutParams;

    public PositionedView(Context context) {
        super(context);
        layoutParams = null;
    }

    public void setPosition(int x, int y) {
        ensureLayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        requestLayout();
    }

    public void setGeometry(int x, int y, int width, int height) {
        ensureLayoutParams();
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = width;
        layoutParams.height = height;
        requestLayout();
    }

    /**
     * A null result leaves the field null, so the lookup is retried on the next call; params of
     * any type other than AbsoluteLayout's make the cast throw.
     */
    public void ensureLayoutParams() {
        if (layoutParams == null)
            layoutParams = (AbsoluteLayout.LayoutParams) getLayoutParams();
    }
}
