/*
 * Handles the add-URL dialog's button. A non-empty URL field becomes a new BrowserRecord with the
 * entered title, which is saved through WebsiteManager and confirmed with a toast; an empty URL
 * only shows an error toast.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;

class  WebNavigationAddUrlDialogListener implements DialogInterface.OnClickListener {
    final WebNavigationActivity activity;

    private final EditText urlInput;
    private final EditText titleInput;

    WebNavigationAddUrlDialogListener(WebNavigationActivity activity, EditText urlInput, EditText titleInput) {
        this.activity = activity;

        this.urlInput = urlInput;
        this.titleInput = titleInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the URL is checked and neither field is trimmed, so a blank title is saved as it is
        // and a URL of only spaces passes; which is ignored, so any button this listener is set on
        // runs the same save.
        if (!TextUtils.isEmpty(urlInput.getText().toString())) {
            BrowserRecord entry = new BrowserRecord();
            entry.setTitle(titleInput.getText().toString());
            entry.setUrl(urlInput.getText().toString());
            WebsiteManager.getInstance().saveWebsite(activity,entry);
            Toast.makeText(activity,R.string.add_url_succeed,Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity,R.string.url_not_empty,Toast.LENGTH_SHORT).show();
        }
    }
}
