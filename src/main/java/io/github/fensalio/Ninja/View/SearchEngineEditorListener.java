/*
 * Handles the Done action of the custom search engine field in a dialog. It trims the typed text,
 * checks that it is non-empty and a valid domain, and shows a toast otherwise. It then saves a
 * fixed engine selection and the typed domain to shared preferences, logs an event, hides the
 * keyboard and closes the dialog.
 */
package io.github.fensalio.Ninja.View;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util2.EventTracker;

class SearchEngineEditorListener implements TextView.OnEditorActionListener {
    final SearchEngineListPreference preference;
    private final EditText inputText;
    private final SharedPreferences preferences;
    private final AlertDialog dialog;

    SearchEngineEditorListener(SearchEngineListPreference searchEngineListPreference, EditText editText, SharedPreferences sharedPreferences, AlertDialog alertDialog) {
        this.preference = searchEngineListPreference;
        inputText = editText;
        preferences = sharedPreferences;
        dialog = alertDialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
        // Other IME actions return false so the text view handles them itself.
        if (id !=  EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        String query = inputText.getText().toString().trim();
        // On empty or invalid input the listener returns true, which consumes the action and
        // leaves the dialog open so the user can correct the text.
        if (query.isEmpty()) {
            ToastUtil.show(preference.getContext(), R.string.toast_input_empty);
            return true;
        }
        if (!HtmlUtil.isValidDomain(query)) {
            ToastUtil.show(preference.getContext(), R.string.toast_invalid_domain);
            return true;
        }

        // commit() writes synchronously. The selection key is stored first and the custom domain
        // second, each in its own edit.
        preferences.edit().putString(
                preference.getContext().getString(R.string.sp_search_engine),
                "5"
        ).commit();

        preferences.edit().putString(
                preference.getContext().getString(R.string.sp_search_engine_custom),
                query
        ).commit();

        EventTracker.onEvent(
                preference.getContext(),
                EventTracker.mainPageLabel,
                query
        );

        preference.hideSoftInput(inputText);
        dialog.hide();
        dialog.dismiss();

        // False is returned even after a successful save, which lets the framework go on with its
        // default Done handling.
        return false;
    }
}
