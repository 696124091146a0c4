/*
 * Produces a blurred thumbnail: the input is drawn at one eighth size into a new bitmap, which is
 * then stack-blurred in place with radius 6, leaving the input bitmap unchanged.
 */
package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class BlurHelper {
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleBitmapSize = 1f / 8f;
        // An 800x600 input gives a 100x75 bitmap; a side under 8 pixels truncates to 0, which
        // Bitmap.createBitmap rejects.
        Bitmap scaledBitmap = Bitmap.createBitmap((int)(width * scaleBitmapSize), (int)(height * scaleBitmapSize), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        float translateX = 0f;
        float translateY = 0f;
        canvas.translate(translateX, translateY);
        canvas.scale(scaleBitmapSize, scaleBitmapSize);
        Paint paint = new Paint();
        // Bitmap filtering smooths the downscale, and blurring the small image costs far less than
        // blurring the full one.
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0f, 0f, paint);
        float radius = 6f;
        // Reuse in place works because scaledBitmap is a fresh mutable bitmap created here; the
        // result stays at the reduced size.
        return StackBlur.blur(scaledBitmap, (int)radius, true);
    }
}
