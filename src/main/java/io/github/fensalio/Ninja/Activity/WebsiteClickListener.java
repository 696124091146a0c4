/*
 * Handles a click on one cell of the website grid. Clicks are ignored while the browser is in edit
 * mode. For type 2, the last cell opens WebNavigationActivity for a result with request code 1000,
 * and every other cell opens item.source. Cells of any other type always open item.source. Types
 * 2, 3 and 5 also send a tracking event prefixed WebSite, Video or Game, followed by the item's
 * tag.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Intent;
import android.view.View;

import io.github.fensalio.Ninja.util2.EventTracker;
import io.github.fensalio.Ninja.helper.PageItem;

class WebsiteClickListener implements View.OnClickListener {
    final WebsiteGridAdapter adapter;
    private final int position;
    private final PageItem item;

    WebsiteClickListener(WebsiteGridAdapter adapter, int position, PageItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // This checks the browser's editMode flag, not the adapter's.
        if (!adapter.browser.editMode) {
            if (adapter.type == 2) {
                // The last type-2 cell is the one getView draws with the add icon.
                if (position == adapter.items.size() - 1) {
                    Intent intent = new Intent(adapter.context, WebNavigationActivity.class);
                    adapter.browser.startActivityForResult(intent, 1000);
                } else {
                    adapter.browser.openPage(item.source);
                }
            } else {
                adapter.browser.openPage(item.source);
            }

            // Tracking also runs for that add cell, so it logs "WebSite:" followed by the add
            // entry's tag.
            if (adapter.type == 2) {
                EventTracker.trackEvent(adapter.context, EventTracker.mainPageLabel, "WebSite:" + item.tag);
            } else if (adapter.type == 3) {
                EventTracker.trackEvent(adapter.context, EventTracker.mainPageLabel, "Video:" + item.tag);
            } else if (adapter.type == 5) {
                EventTracker.trackEvent(adapter.context, EventTracker.mainPageLabel, "Game:" + item.tag);
            }
        }
    }
}
