/*
 * Handles a long press on a pinned type-2 cell. If the adapter is not already in edit mode, it
 * turns edit mode on for both the adapter and the browser. It always returns true, which consumes
 * the event.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

class WebsiteLongClickListener implements View.OnLongClickListener {
    final WebsiteGridAdapter adapter;

    WebsiteLongClickListener(WebsiteGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View view) {
        if (!adapter.editMode) {
            adapter.setEditMode(true);
            adapter.browser.setEditMode(true);
        }
        return true;
    }
}
