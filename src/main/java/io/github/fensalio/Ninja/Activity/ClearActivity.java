/*
 * Wipes the browsing data selected in the default shared preferences and tells the caller whether
 * a wipe ran. ClearFragment fills the content area. clearBrowsingData reads six boolean flags and
 * calls the matching HtmlUtil method for each one that is set. Leaving by any key press or by the
 * home button returns RESULT_OK with dbChanged stored under dbChangeExtra.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Fragment.ClearFragment;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.util.HtmlUtil;

public class ClearActivity extends BaseActivity {
    /**
     * Intent extra key for a boolean that becomes true once clearBrowsingData has run in this
     * activity.
     */
    public static final String dbChangeExtra = "DB_CHANGE";
    private boolean dbChanged = false;

    private void clearBrowsingData() {
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        boolean clearBookmarks = preference.getBoolean(getString(R.string.sp_clear_bookmarks), false);
        // Defaults apply when a flag was never saved: cache and history are cleared, while
        // bookmarks, cookies, form data and passwords are kept.
        boolean clearCache = preference.getBoolean(getString(R.string.sp_clear_cache), true);
        boolean clearCookie = preference.getBoolean(getString(R.string.sp_clear_cookie), false);
        boolean clearFormData = preference.getBoolean(getString(R.string.sp_clear_form_data), false);
        boolean clearHistory = preference.getBoolean(getString(R.string.sp_clear_history), true);
        boolean clearPasswords = preference.getBoolean(getString(R.string.sp_clear_passwords), false);

        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getString(R.string.toast_wait_a_minute));
        // The dialog is shown and dismissed on the same thread, with the HtmlUtil calls running
        // between the two in the order listed.
        dialog.show();

        if (clearBookmarks) {
            HtmlUtil.clearBookmarks(this);
        }
        if (clearCache) {
            HtmlUtil.clearCache(this);
        }
        if (clearCookie) {
            HtmlUtil.clearCookie(this);
        }
        if (clearFormData) {
            HtmlUtil.clearFormData(this);
        }
        if (clearHistory) {
            HtmlUtil.clearHistory(this);
        }
        if (clearPasswords) {
            HtmlUtil.clearPasswords(this);
        }

        dialog.hide();
        dialog.dismiss();
        // Set true whichever flags were on, even when all six were false.
        dbChanged = true;
        ToastUtil.show(this, R.string.toast_clear_successful);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getFragmentManager().beginTransaction().replace(android.R.id.content, new ClearFragment())
                .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.clear_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key, not only back, ends the activity with RESULT_OK and the dbChanged flag, and the
        // event is reported as handled.
        Intent intent = new Intent();
        intent.putExtra(ClearActivity.dbChangeExtra, dbChanged);
        setResult(RESULT_OK, intent);

        finish();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                Intent intent = new Intent();
                intent.putExtra(ClearActivity.dbChangeExtra, dbChanged);
                setResult(RESULT_OK, intent);
                finish();
                break;
            }
            case R.id.clear_menu_done_all:
                clearBrowsingData();
                break;
        }

        return true;
    }
}
