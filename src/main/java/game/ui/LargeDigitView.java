/*
 * Draws a non-negative count as a fixed number of zero-padded digit images laid out left to right.
 * Each image is sized from a 48 by 90 base, doubled and then multiplied by the scale. setCount
 * clamps and stores the value and triggers a redraw, and setDigit sets how many of the lowest
 * places onDraw renders.
 */
package game.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.maze.ui.DrawableIds;
import com.weltedor.mazexd3.MazeLayout;

public class LargeDigitView extends View {

    /**
     * Index i holds the image for digit i, loaded once during construction.
     */
    public Drawable digits[] = new Drawable[10];

    /**
     * Number of digit places drawn; any value below 1 draws nothing.
     */
    public int digitCount = 1;

    public int count = 0;

    public int digitWidth;

    public int digitHeight;

    double scale;

    Resources res;

    boolean ticking = false;

    MazeLayout gameScreen;

    private LargeDigitTicker ticker = new LargeDigitTicker();

    public LargeDigitView(Context context, double scaleMultiplier) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.scale = scaleMultiplier;
        // With scale 0.5, each digit cell is 48 wide and 90 high.
        this.digitWidth = (int) (48 * 2 * scale);
        this.digitHeight = (int) (90 * 2 * scale);
        loadDigits();
    }

    public void loadDigits() {
        res = this.getResources();
        digits[0] = res.getDrawable(DrawableIds.largeDigit0);
        digits[1] = res.getDrawable(DrawableIds.largeDigit1);
        digits[2] = res.getDrawable(DrawableIds.largeDigit2);
        digits[3] = res.getDrawable(DrawableIds.largeDigit3);
        digits[4] = res.getDrawable(DrawableIds.largeDigit4);
        digits[5] = res.getDrawable(DrawableIds.largeDigit5);
        digits[6] = res.getDrawable(DrawableIds.largeDigit6);
        digits[7] = res.getDrawable(DrawableIds.largeDigit7);
        digits[8] = res.getDrawable(DrawableIds.largeDigit8);
        digits[9] = res.getDrawable(DrawableIds.largeDigit9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (digitCount < 1)
            return;

        // count is public and can be written directly, so it is clamped again here before any
        // digit is taken from it.
        if (count < 0)
            count = 0;

        int pos = 0;
        int digit = 0;
        long remaining = count;
        long digitValue = 0;

        // Walks the places from most to least significant. For digitCount 3 and count 47 the
        // powers are 100, 10 and 1, giving digits 0, 4 and 7 drawn at x 0, digitWidth and
        // 2*digitWidth.
        for (int i = digitCount - 1; i >= 0; i--) {
            digitValue = 1;

            // Builds 10 to the power i by repeated multiplication; a long holds this without
            // overflow for up to 19 places.
            for (int j = 0; j < i; j++)
                digitValue *= 10;

            if (remaining < 1)
                remaining = 0;

            digit = (int) (remaining / digitValue);
            // The modulo drops higher places that do not fit, so 1234 shown in three places reads
            // 234.
            digit = digit % 10;
            Drawable d = digits[digit];

            if (d != null) {
                d.setBounds(digitWidth * pos, 0, digitWidth * pos
                        + digitWidth, digitHeight);
                d.draw(canvas);
            }

            remaining -= (digit * digitValue);
            pos++;
        }
    }

    public void setCount(int value) {
        // Negative values become 0, so onDraw never indexes the image table with a negative digit.
        if (value < 1)
            value = 0;

        this.count = value;

        this.invalidate();
    }

    public void setDigit(int digitCount) {
        // Does not invalidate, so the new number of places appears only at the next redraw.
        this.digitCount = digitCount;
    }

    public void setMain(MazeLayout gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Once started, reposts every 1000 ms and copies this view's count into
     * gameScreen.levelCounter until active is cleared; gameScreen must be set through setMain
     * before the first tick.
     */
    private class LargeDigitTicker extends Handler {

        public boolean active = false;

        public void start() {
            active = true;
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);

            gameScreen.levelCounter.setCount(count);

            if (active)
                start();
        }
    }
}
