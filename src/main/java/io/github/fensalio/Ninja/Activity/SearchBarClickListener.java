/*
 * Keeps a reference to its activity and, on every click, hands off to showOverflowMenu with no
 * checks or state of its own.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

/**
 * Overflow button: shows the activity's overflow menu.
 */
class SearchBarClickListener implements View.OnClickListener {
    final SerchBarActivity activity;

    SearchBarClickListener(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showOverflowMenu();
    }
}
