/*
 * Opens the trimmed omnibox text and hides the keyboard, or shows an empty-input toast; either way
 * the action is consumed.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.KeyEvent;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.ToastUtil;

class SearchBarEditorActionListener implements TextView.OnEditorActionListener {
    final SerchBarActivity activity;

    SearchBarEditorActionListener(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        boolean handled = false;
        // actionId is not checked, so every editor action takes this path; input made only of
        // spaces counts as empty after trimming.
        String query = activity.omniboxInput.getText().toString().trim();
        if (query.isEmpty()) {
            ToastUtil.show(activity.appContext, R.string.toast_input_empty);
            handled = true;
        } else {
            activity.openPage(query);
            activity.hideKeyboard(activity.omniboxInput);
            handled = true;
        }
        return handled;
    }
}
