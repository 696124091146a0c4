/*
 * Marks one row's record selected on an icon tap, refreshes the adapter so the icon redraws as a
 * check, and saves the record through WebsiteManager using the adapter's context.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;

class WebNavigationBookmarkClickListener implements View.OnClickListener {
    final WebNavigationBookmarkAdapter adapter;

    private final BrowserRecord bookmark;

    WebNavigationBookmarkClickListener(WebNavigationBookmarkAdapter adapter, BrowserRecord bookmark) {
        this.adapter = adapter;

        this.bookmark = bookmark;
    }

    @Override
    public void onClick(View v) {
        // A record that is already selected is skipped, so each record is saved only once.
        if(!bookmark.isSelected()) {
            bookmark.setSelected(true);
            adapter.notifyDataSetChanged();
            WebsiteManager.getInstance().saveWebsite(adapter.context,bookmark);
        }
    }
}
