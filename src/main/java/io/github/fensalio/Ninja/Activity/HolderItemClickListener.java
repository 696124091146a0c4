/*
 * Runs the choice made in HolderActivity's list dialog, chosen by position. Position 0 opens the
 * record's URL in BrowserActivity through the "OPEN" extra, position 1 copies the URL, and
 * position 2 shares the title and URL. Every choice, including any other position, then closes the
 * dialog and finishes HolderActivity.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.IntentUtils;

class HolderItemClickListener implements AdapterView.OnItemClickListener {
    final HolderActivity activity;
    private final AlertDialog dialog;

    HolderItemClickListener(HolderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (position) {
        case 0:
            Intent openInNinja = new Intent(activity, BrowserActivity.class);
            openInNinja.putExtra("OPEN", activity.record.getUrl());
            activity.startActivity(openInNinja);
            break;
        case 1:
            HtmlUtil.copyUrl(activity, activity.record.getUrl());
            break;
        case 2:
            IntentUtils.shareText(activity, activity.record.getTitle(), activity.record.getUrl());
            break;
        default:
            break;
        }
        // This runs after the switch, so every path ends the activity. Positions 0 to 2 need
        // activity.record to be non-null.
        dialog.hide();
        dialog.dismiss();
        activity.finish();
    }
}
