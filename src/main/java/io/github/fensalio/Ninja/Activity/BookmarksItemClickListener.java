/*
 * Saves one bookmark row's record through WebsiteManager when its icon is tapped, first flagging
 * it selected and refreshing the adapter so the icon turns into a check.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;

class BookmarksItemClickListener implements View.OnClickListener {
    final BookmarksAdapter adapter;

    private final BrowserRecord bookmark;

    BookmarksItemClickListener(BookmarksAdapter adapter, BrowserRecord bookmark) {
        this.adapter = adapter;

        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        // Already-selected records are ignored, so repeated taps never save twice.
        if (!bookmark.isSelected()) {
            bookmark.setSelected(true);
            adapter.notifyDataSetChanged();
            WebsiteManager.getInstance().saveWebsite(adapter.context, bookmark);
        }
    }
}
