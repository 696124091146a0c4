/*
 * Stores the trimmed text of the token field in shared preferences under the readability-token
 * key, or shows an empty-input toast when the field is blank.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.ToastUtil;

class TokenSaveClickListener implements View.OnClickListener {
    final TokenActivity activity;

    private final EditText input;
    private final SharedPreferences preferences;

    TokenSaveClickListener(TokenActivity activity, EditText input, SharedPreferences preferences) {
        this.activity = activity;
        this.input = input;
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (input.getText().toString().trim().isEmpty()) {
            ToastUtil.show(activity, R.string.toast_input_empty);
        } else {
            // commit writes synchronously before the success toast is shown; the stored value is
            // trimmed again, so leading or trailing spaces are never saved.
            preferences.edit().putString(activity.getString(R.string.sp_readability_token),
                    input.getText().toString().trim()).commit();
            ToastUtil.show(activity, R.string.toast_add_token_successful);
        }
    }
}
