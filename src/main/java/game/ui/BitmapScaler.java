/*
 * Decodes a bitmap resource and returns a filtered copy resized to twice its size times
 * scaleMultiplier.
 */
package game.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapScaler {
    public static Bitmap loadScaledBitmap(Resources res, int resId,
            double scaleMultiplier) {
        Bitmap original = BitmapFactory.decodeResource(res, resId);
        // For example, a 40x30 image with multiplier 0.75 becomes 60x45, and the int cast drops
        // any fraction.
        int width = (int) (original.getWidth() * 2 * scaleMultiplier);
        int height = (int) (original.getHeight() * 2 * scaleMultiplier);
        return Bitmap.createScaledBitmap(original, width, height, true);
    }
}
