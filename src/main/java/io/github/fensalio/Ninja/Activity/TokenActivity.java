/*
 * Lets the user view and edit a single saved token stored in default SharedPreferences. onCreate
 * fills the field with the stored value, opens the keyboard and hands the field and preferences to
 * a save listener. The home item finishes, and onPause always closes the keyboard.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.privacy.browser.R;

/**
 * 设置Readability token
 */
public class TokenActivity extends BaseActivity {

    private void hideKeyboard(View view) {
        view.clearFocus();
        // Clears focus first, then hides the keyboard using the view's window token.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyboard(View view) {
        view.requestFocus();
        // Takes focus before forcing the keyboard open, so typing goes to this view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.token);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        EditText editText = (EditText) findViewById(R.id.token_edit);
        Button button = (Button) findViewById(R.id.token_add);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

        // The key comes from a string resource; when nothing is stored, an empty string is used,
        // so the cursor lands at 0.
        String lastToken = preferences.getString(getString(R.string.sp_readability_token), "");
        editText.setText(lastToken);
        // Places the cursor after the last character of the stored token.
        editText.setSelection(lastToken.length());

        showKeyboard(editText);
        // The listener gets the same field and preferences, so it writes under the store this
        // screen reads from.
        button.setOnClickListener(new TokenSaveClickListener(this, editText, preferences));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.token_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                // Nothing to do
        }

        // Every item, matched or not, is reported as handled.
        return true;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before super.onPause so it does not stay open after the screen
        // leaves.
        hideKeyboard(findViewById(R.id.token_edit));//关闭键盘
        super.onPause();
    }
}
