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

/**
 * Draws count as digitCount small digit images, most significant on the left, with leading zeros.
 */
public class SmallDigitView extends View {

    public Drawable digits[] = new Drawable[10];

    public int digitCount = 1;

    public int count = 0;

    public int digitWidth;

    public int digitHeight;

    double scale;

    Resources res;

    public SmallDigitTicker ticker = new SmallDigitTicker();

    public SmallDigitView(Context context, double scaleMultiplier) {
        super(context);
        this.setBackgroundColor(Color.TRANSPARENT);
        this.scale = scaleMultiplier;
        // Width is not doubled, unlike height: at scale 1 a cell is 63 wide and 120 tall.
        this.digitWidth = (int) (63 * scale);
        this.digitHeight = (int) (60 * 2 * scale);
        loadDigits();
    }

    public void loadDigits() {
        res = this.getResources();
        digits[0] = res.getDrawable(DrawableIds.smallDigit0);
        digits[1] = res.getDrawable(DrawableIds.smallDigit1);
        digits[2] = res.getDrawable(DrawableIds.smallDigit2);
        digits[3] = res.getDrawable(DrawableIds.smallDigit3);
        digits[4] = res.getDrawable(DrawableIds.smallDigit4);
        digits[5] = res.getDrawable(DrawableIds.smallDigit5);
        digits[6] = res.getDrawable(DrawableIds.smallDigit6);
        digits[7] = res.getDrawable(DrawableIds.smallDigit7);
        digits[8] = res.getDrawable(DrawableIds.smallDigit8);
        digits[9] = res.getDrawable(DrawableIds.smallDigit9);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Zero or negative digitCount draws nothing.
        if (digitCount < 1)
            return;

        int pos = 0;
        int digit = 0;
        long remaining = count;
        long digitValue = 0;

        // Count 5 with digitCount 3 draws 0, 0, 5; higher digits beyond digitCount are dropped by
        // the modulo.
        for (int i = digitCount - 1; i >= 0; i--) {
            digitValue = 1;

            for (int j = 0; j < i; j++)
                digitValue *= 10;

            // A negative count is treated as 0 here, so only zeros are drawn.
            if (remaining < 1)
                remaining = 0;

            digit = (int) (remaining / digitValue);
            digit = digit % 10;
            Drawable d = digits[digit];

            if (d != null) {
                d.setBounds(digitWidth * pos, 0, digitWidth * pos + digitWidth,
                        digitHeight);
                d.draw(canvas);
            }

            remaining -= (digit * digitValue);
            pos++;
        }
    }

    /**
     * Values below 1 are stored as 0; invalidate schedules the redraw.
     */
    public void setCount(int value) {
        if (value < 1)
            value = 0;

        this.count = value;
        this.invalidate();
    }

    public void setDigit(int digitCount) {
        this.digitCount = digitCount;
    }

    /**
     * While active, reposts itself every 1000 ms and does no other work per tick.
     */
    public class SmallDigitTicker extends Handler {

        public boolean active = false;

        public void start() {
            active = true;
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            removeMessages(0);

            if (active)
                start();
        }
    }
}
