/*
 * Receives the result of a favicon load started in WebsiteGridAdapter.getView. A non-null bitmap
 * is stored on the PageItem, and a refresh is posted through the adapter's refreshHandler. This
 * happens only if the holder's icon view still carries the loaded URL as its tag, because the view
 * may have been rebound to another item in the meantime.
 */
package io.github.fensalio.Ninja.Activity;

import android.graphics.Bitmap;

import io.github.fensalio.Ninja.helper.PageItem;
import io.github.fensalio.Ninja.util.ImageCallback;

class IconLoadCallback implements ImageCallback {
    final WebsiteGridAdapter adapter;
    private final WebsiteViewHolder holder;
    private final PageItem item;

    IconLoadCallback(WebsiteGridAdapter adapter, WebsiteViewHolder holder, PageItem item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onBitmapLoaded(Bitmap icon, String url) {
        String tag = (String) holder.icon.getTag();
        if (icon != null && url.equals(tag)) {
            item.favicon = icon;
            adapter.refreshHandler.sendEmptyMessage(0);
        }
    }
}
