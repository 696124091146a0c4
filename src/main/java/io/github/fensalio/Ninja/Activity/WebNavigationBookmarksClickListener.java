/*
 * Starts BookmarksActivity from the web navigation screen on each click, with no extras and
 * without finishing the current activity.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Intent;
import android.view.View;

class WebNavigationBookmarksClickListener implements View.OnClickListener {
    final WebNavigationActivity activity;

    WebNavigationBookmarksClickListener(WebNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,BookmarksActivity.class));
    }
}
