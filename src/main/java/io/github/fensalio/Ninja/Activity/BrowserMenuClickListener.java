/*
 * On each click, logs a tracking event and then asks the browser to run menu item 258, in that
 * order.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.util2.EventTracker;

class BrowserMenuClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    BrowserMenuClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackEvent(browser.context,EventTracker.mainPageLabel,"XinJianBiaoQian");
        browser.onMenuItemClick(258);
    }
}
