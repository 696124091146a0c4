/*
 * Keeps the tab count label in step with switcherContainer: each child added or removed rewrites
 * albumNumText with the container's current child count.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;
import android.view.ViewGroup;

class BrowserChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final BrowserActivity browser;

    BrowserChildChangeListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Nothing is updated while the label is null, so the listener is harmless before that view
        // exists.
        if (browser.albumNumText != null) {
            browser.albumNumText.setText(browser.switcherContainer.getChildCount() + "");
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (browser.albumNumText != null) {
            browser.albumNumText.setText(browser.switcherContainer.getChildCount() + "");
        }
    }
}
