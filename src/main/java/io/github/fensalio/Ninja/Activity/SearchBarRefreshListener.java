/*
 * Makes one button both reload and stop: a loaded page is reloaded, a page still loading is
 * stopped, and any tab that is not a BrowserView gets a failure toast.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.ToastUtil;

class SearchBarRefreshListener implements View.OnClickListener {
    final SerchBarActivity activity;

    SearchBarRefreshListener(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The instanceof check also catches a null currentTab, which falls through to the toast.
        if (activity.currentTab instanceof BrowserView) {
            BrowserView browserView = (BrowserView) activity.currentTab;

            if (browserView.isPageLoaded()) {
                browserView.reload();
            } else {
                browserView.stopLoading();
            }
        } else {
            ToastUtil.show(activity.appContext, R.string.toast_refresh_failed);
        }
    }
}
