/*
 * Delivers a BitmapLoadTask result to an ImageCallback on the thread whose Looper this Handler was
 * created on, pairing the bitmap with the URL fixed at construction.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
    final ImageLoader imageLoader;
    private final ImageCallback callback;
    private final String url;

    /**
     * The implicit Handler() constructor binds to the current thread's Looper, so this must be
     * built on a thread that has one.
     */
    ImageHandler(ImageLoader imageLoader, ImageCallback callback, String url) {
        this.imageLoader = imageLoader;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Null when the fetch failed.
        Bitmap bitmap = (Bitmap) msg.obj;
        callback.onBitmapLoaded(bitmap, url);
    }
}
