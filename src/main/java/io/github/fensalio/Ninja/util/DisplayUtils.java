package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

public class DisplayUtils {

    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId, context.getTheme());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 把视图缩放画进 width × height 的位图；scroll 为 true 时从内容顶部画起，否则画当前可见部分。
     */
    public static Bitmap captureView(View view, float width, float height, boolean scroll, Bitmap.Config config) {
        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale(width / view.getWidth(), height / view.getHeight());
        }
        canvas.translate(-view.getScrollX(), scroll ? 0 : -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }
}
