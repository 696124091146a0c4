/*
 * An LruCache whose capacity is counted in bitmap bytes rather than entries, so eviction follows
 * memory use. Keys are cast to String and values to Bitmap, so any other types throw
 * ClassCastException.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapCache extends LruCache {

    final ImageLoader imageLoader;


    BitmapCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        this.imageLoader = imageLoader;
    }

    protected int sizeOfBitmap(String key, Bitmap value) {
        // A 100x100 ARGB_8888 bitmap has 400 row bytes, so it counts as 40000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return sizeOfBitmap((String) key, (Bitmap) value);
    }
}
