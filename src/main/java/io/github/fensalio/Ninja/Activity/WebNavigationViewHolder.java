/*
 * Caches one web navigation row's icon, title and URL views, filled once on inflation and reused
 * by WebNavigationBookmarkAdapter when the row is recycled.
 */
package io.github.fensalio.Ninja.Activity;

import android.widget.ImageView;
import android.widget.TextView;

class WebNavigationViewHolder {
    final WebNavigationBookmarkAdapter adapter;

    ImageView iconView;
    TextView titleView;
    TextView urlView;

    WebNavigationViewHolder(WebNavigationBookmarkAdapter adapter) {
        this.adapter = adapter;
    }
}
