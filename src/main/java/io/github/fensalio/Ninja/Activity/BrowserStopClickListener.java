/*
 * Closes the browser's current album page on each click, delegating entirely to closeAlbumPage.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

class BrowserStopClickListener implements View.OnClickListener {
    final BrowserActivity browser;

    BrowserStopClickListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        browser.closeAlbumPage();
    }
}
