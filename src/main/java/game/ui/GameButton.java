/*
 * A transparent, non-focusable, silent button whose image is swapped by hand among normal, pressed
 * and disabled background resources. setBackgrounds supplies the ids and switches the button on,
 * and setState and touch events then pick the image through updateBackground. While the button is
 * off, touch down and up are consumed before Button's own click handling sees them.
 */
package game.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.AbsoluteLayout;
import android.widget.Button;

public class GameButton extends Button {

    public AbsoluteLayout.LayoutParams lp = null;

    public static int STATE_OFF = 0;

    public static int STATE_ON = 1;

    public int normalBG = 0;

    public int pressedBG = 0;

    /**
     * A value of zero or less means there is no separate disabled image, so updateBackground shows
     * the normal one while off.
     */
    public int disabledBG = 0;

    public int state = STATE_ON;

    public GameButton(Context context) {
        super(context);
        init();
    }

    public void init() {
        this.setBackgroundColor(Color.TRANSPARENT);
        this.setClickable(true);
        this.setFocusable(false);
        this.setSoundEffectsEnabled(false);
    }

    public void updateBackground() {
        int bg = normalBG;

        if (state == STATE_ON) {
            if (isPressed())
                bg = pressedBG;
        } else {
            bg = disabledBG;

            if (bg <= 0)
                bg = normalBG;
        }

        this.setBackgroundResource(bg);
    }

    public void setBackgrounds(int normal, int pressed) {
        this.normalBG = normal;
        this.pressedBG = pressed;
        // Switching on also refreshes the background, so the new images show at once.
        this.setState(true);
    }

    public int getState() {
        return state;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_DOWN) {
            // Returning true consumes the event, so an off button never starts a press or a click.
            if (state != STATE_ON)
                return true;

            this.setBackgroundResource(pressedBG);
        }

        if (action == MotionEvent.ACTION_UP) {
            if (state != STATE_ON)
                return true;

            this.setBackgroundResource(normalBG);
        }

        // Move events work the image out again from state and the pressed flag rather than forcing
        // one image.
        if (action == MotionEvent.ACTION_MOVE) {
            updateBackground();
        }

        // Cancel restores the normal image even when the button is off.
        if (action == MotionEvent.ACTION_CANCEL) {
            this.setBackgroundResource(normalBG);
        }

        return super.onTouchEvent(event);
    }

    public void setState(boolean on) {
        this.state = on ? STATE_ON : STATE_OFF;
        updateBackground();
    }
}
