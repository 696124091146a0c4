/*
 * Holds a bookmark row's icon, title and URL views so BookmarksAdapter can rebind a recycled row
 * without looking them up again.
 */
package io.github.fensalio.Ninja.Activity;

import android.widget.ImageView;
import android.widget.TextView;

class BookmarksViewHolder {
    final BookmarksAdapter adapter;

    ImageView iconView;
    TextView titleView;
    TextView urlView;

    BookmarksViewHolder(BookmarksAdapter adapter) {
        this.adapter = adapter;
    }
}
