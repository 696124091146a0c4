package io.github.fensalio.Ninja.Activity;

import android.view.View;

/**
 * Click handler that only asks the activity to empty the search input.
 */
class SearchBarClickListener implements View.OnClickListener {
    final SerchBarActivity activity;

    SearchBarClickListener(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearSearchInput();
    }
}
