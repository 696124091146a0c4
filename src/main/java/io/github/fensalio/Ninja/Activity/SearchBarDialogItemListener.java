/*
 * Acts on a tap in the overflow menu dialog by comparing the tapped entry's text with the full
 * title array, then closes the dialog.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;

import java.util.List;

class SearchBarDialogItemListener implements AdapterView.OnItemClickListener {
    final SerchBarActivity activity;

    private final List items;
    private final AlertDialog dialog;
    private final String[] itemTitles;

    SearchBarDialogItemListener(SerchBarActivity activity, List items, String[] itemTitles, AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.itemTitles = itemTitles;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = (String) items.get(position);
        // Matching is by text rather than position, so the order of the shown list does not
        // matter: index 5 of itemTitles opens the download list, index 6 finishes the activity,
        // and any other entry only closes the dialog.
        if (title.equals(itemTitles[5])) {
            activity.startActivity(new Intent(activity.appContext, DownloadListActivity.class));
        } else if (title.equals(itemTitles[6])) {
            activity.finish();
        }

        dialog.hide();
        dialog.dismiss();
    }
}
