/*
 * Runs on an ImageLoader pool thread. It fetches a bitmap from disk or the network, hands it to a
 * Handler so the result arrives on that Handler's thread, and then stores it in the memory cache.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class BitmapLoadTask implements Runnable {
    final ImageLoader imageLoader;

    private final String url;
    private final String fileName;

    private final Handler handler;


    BitmapLoadTask(ImageLoader imageLoader, String url, String fileName, Handler handler) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap = imageLoader.fetchBitmap(url, fileName);
        Message msg = handler.obtainMessage();
        msg.obj = bitmap;
        // The message is sent before the memory put, so the callback can run before the cache
        // holds the bitmap; a null bitmap is still delivered but never cached.
        handler.sendMessage(msg);
        imageLoader.putInMemory(fileName, bitmap);
    }
}
