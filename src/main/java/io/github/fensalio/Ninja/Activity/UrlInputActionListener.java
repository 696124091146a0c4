/*
 * Handles the Done action of a bookmark title field inside a dialog. Empty text after trimming
 * shows a toast. Otherwise the trimmed text becomes the record's title and is saved with
 * updateBookmark. The adapter is then refreshed, the keyboard is hidden, and DialogDismissRunnable
 * closes the dialog after longAnimDuration milliseconds.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.View.RecordAdapter;
import io.github.fensalio.Ninja.View.ToastUtil;

class UrlInputActionListener implements TextView.OnEditorActionListener {
    final BrowserActivity activity;
    private final EditText editText;
    private final BrowserRecord record;
    private final RecordAdapter adapter;
    private final AlertDialog dialog;

    UrlInputActionListener(
        BrowserActivity activity,
        EditText editText,
        BrowserRecord record,
        RecordAdapter adapter,
        AlertDialog dialog
    ) {
        this.activity = activity;
        this.editText = editText;
        this.record = record;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // The method returns true only for empty input, which consumes the action. A successful
        // save returns false, and so does any action other than Done.
        boolean result = false;
        if (actionID == EditorInfo.IME_ACTION_DONE) {
            String text = editText.getText().toString().trim();
            // Input made only of spaces, such as "   ", counts as empty.
            if (text.isEmpty()) {
                ToastUtil.show(activity, R.string.toast_input_empty);
                result = true;
            } else {
                // A database connection is opened for each save and closed right after the update.
                BrowserDatabase db = new BrowserDatabase(activity);
                db.open(true);
                record.setTitle(text);
                db.updateBookmark(record);
                db.close();

                // The record object was changed in place, so a refresh is enough for the list to
                // show the new title.
                adapter.notifyDataSetChanged();

                activity.hideKeyboard(editText);
                // new Handler() binds to the calling thread's looper. The dialog closes
                // longAnimDuration milliseconds after the keyboard is asked to hide.
                new Handler().postDelayed(new DialogDismissRunnable(this, dialog), activity.longAnimDuration);
            }
        }
        return result;
    }
}
