package io.github.fensalio.Ninja.Activity;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.util2.EventTracker;
import io.github.fensalio.Ninja.View.ToastUtil;

class BrowserEditorActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity browser;

    BrowserEditorActionListener(BrowserActivity browser) {
        this.browser = browser;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        Log.i("debug", "------onEditorAction----");
        // Nothing happens while no album is current, and the action returns false.
        if (browser.currentAlbum != null) {
            String query = browser.omniboxInput.getText().toString().trim();
            // Blank input consumes the action with a toast. A real query is tracked, opened and
            // the keyboard hidden, and the action is consumed too, so no ENTER follows it.
            if (query.isEmpty()) {
                ToastUtil.show(browser, R.string.toast_input_empty);
                handled = true;
            } else {
                EventTracker.trackEvent(browser.context,EventTracker.mainPageLabel,"AddWangZhi");
                browser.openPage(query);
                browser.hideKeyboard(browser.omniboxInput);
                handled = true;
            }
        }
        return handled;
    }
}
