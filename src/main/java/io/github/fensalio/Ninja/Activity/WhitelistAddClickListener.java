/*
 * Adds a typed domain to the whitelist after checking that it is non-empty, valid and not already
 * present, then puts it at the top of the on-screen list; each failed check shows its own toast.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;
import android.widget.EditText;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.dialog.ShortcutHandler;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.View.ToastUtil;

class WhitelistAddClickListener implements View.OnClickListener {
    final WhitelistActivity activity;

    private final EditText input;

    WhitelistAddClickListener(WhitelistActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        String domain = input.getText().toString().trim();
        if (domain.isEmpty()) {
            ToastUtil.show(activity, R.string.toast_input_empty);
        } else if (!HtmlUtil.isValidDomain(domain)) {
            ToastUtil.show(activity, R.string.toast_invalid_domain);
        } else {
            BrowserDatabase database = new BrowserDatabase(activity);
            // A database is opened on each valid click only to check for duplicates, and it is
            // closed after either branch; the insert itself goes through ShortcutHandler.
            database.open(true);
            if (database.isWhitelisted(domain)) {
                ToastUtil.show(activity, R.string.toast_domain_already_exists);
            } else {
                new ShortcutHandler(activity).addDomain(domain.trim());
                // Inserted at index 0 so the new domain appears first; notifyDataSetChanged then
                // redraws the list.
                activity.whitelist.add(0, domain.trim());
                activity.adapter.notifyDataSetChanged();
                ToastUtil.show(activity, R.string.toast_add_whitelist_successful);
            }
            database.close();
        }
    }
}
