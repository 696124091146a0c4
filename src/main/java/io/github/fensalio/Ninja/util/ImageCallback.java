/*
 * Receives a loaded bitmap, which may be null, together with the URL that was requested.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;

public interface ImageCallback {
    public void onBitmapLoaded(Bitmap bitmap, String url);
}
