/*
 * Display helpers: theme-aware drawables, the screen width in pixels, drawing a view into a scaled
 * bitmap, and applying the browser settings to a BrowserView. Cookie acceptance is set on the
 * process-wide CookieManager, so it reaches every WebView and not just the one passed in.
 */
package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import io.github.fensalio.Ninja.View.BrowserView;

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
        // A zero-sized view is drawn unscaled, avoiding a division by zero; otherwise a 1080×1920
        // view drawn into 270×480 gets a factor of 0.25 on both axes.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            canvas.scale(width / view.getWidth(), height / view.getHeight());
        }
        // This applies the same scroll shift a parent applies when drawing the view, so the
        // visible part lands in the bitmap; a vertical shift of 0 when scroll is true draws from
        // the content top instead.
        canvas.translate(-view.getScrollX(), scroll ? 0 : -view.getScrollY());
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 网页设置：JavaScript、缩放、DOM 存储；Cookie 与图片按 IntentUtils 里的设置。
     */
    public static void configureWebView(Context context, BrowserView view) {
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on with the on-screen zoom buttons hidden; wide viewport plus overview
        // mode lays pages out zoomed out to the screen width.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(IntentUtils.getImagesEnabled());
        CookieManager.getInstance().setAcceptCookie(IntentUtils.getCookiesEnabled());
    }
}
