/*
 * Handles the delete button of a grid cell. It removes the website identified by the item's tag
 * and source through WebsiteManager, then has the browser rebuild its website list instead of
 * changing the adapter's items.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.database.WebsiteManager;
import io.github.fensalio.Ninja.helper.PageItem;

class WebsiteDeleteClickListener implements View.OnClickListener {
    final WebsiteGridAdapter adapter;
    private final PageItem item;

    WebsiteDeleteClickListener(WebsiteGridAdapter adapter, PageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        WebsiteManager.getInstance().deleteWebsite(adapter.context, item.tag, item.source);
        adapter.browser.refreshWebsiteList();
    }
}
