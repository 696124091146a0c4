/*
 * Turns a search-key press in the start screen's search field into opening a search URL, or into a
 * toast when the field is empty.
 */
package io.github.fensalio.Ninja.Activity;

import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.util2.AppUtils;

class AppStartEditorActionListener implements TextView.OnEditorActionListener {
    final AppStartSearchActivity activity;

    AppStartEditorActionListener(AppStartSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        Log.i("adplus", "onEditorAction:" + actionId);
        boolean handled = false;
        // Only the search action is consumed; any other action id returns false, so the platform
        // handles it as usual.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String search = activity.searchField.getText().toString();
            // Empty text shows a hint toast and opens nothing; the text is not trimmed, so input
            // of only spaces is still encoded and searched.
            if (search.length() <= 0) {
                Toast.makeText(activity, activity.getString(R.string.appstart_search_toast), Toast.LENGTH_SHORT).show();
            } else {
                // The input is encoded and appended after the configured search URL. For example,
                // the input cats & dogs ends the URL with &q=cats%20%26%20dogs.
                String url = activity.getString(R.string.appstart_search_url) + "&q=" + Uri.encode(search);
                AppUtils.openUrl(activity, url);
            }
            // Set in both branches, so an empty search still consumes the key press.
            handled = true;
        }

        return handled;
    }
}
