/*
 * A positioned view showing one of two toggle images, starting with the on image; setImage
 * switches between them and keeps no state of its own.
 */
package game.ui;

import android.content.Context;

import app.maze.ui.DrawableIds;

public class ToggleImageButton extends PositionedView {

    public ToggleImageButton(Context context) {
        super(context);
        this.setBackgroundResource(DrawableIds.toggleOn);
    }

    public void setImage(boolean flag) {
        if (flag)
            this.setBackgroundResource(DrawableIds.toggleOn);
        else
            this.setBackgroundResource(DrawableIds.toggleOff);
    }
}
