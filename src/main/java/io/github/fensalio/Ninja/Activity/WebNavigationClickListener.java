/*
 * Opens the web navigation screen's add-URL dialog on each click by calling showAddUrlDialog; it
 * keeps no state.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

class WebNavigationClickListener implements View.OnClickListener {
    final WebNavigationActivity activity;

    WebNavigationClickListener(WebNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddUrlDialog();
    }
}
