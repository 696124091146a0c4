/*
 * Runs the action picked from a record's menu dialog in the bookmark or history list. The tapped
 * entry's text is matched against labels 0 to 4: open in a new tab, copy the URL, share, edit the
 * title, or delete. Delete removes the record from the database table chosen by the current
 * album's flag, then from the list and the adapter, and then refreshes the bookmark icon and the
 * suggestions. Every path closes the dialog.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.util.IntentUtils;
import io.github.fensalio.Ninja.View.RecordAdapter;
import io.github.fensalio.Ninja.View.ToastUtil;

import java.util.List;

class ItemMenuClickListener implements AdapterView.OnItemClickListener {
    final BrowserActivity activity;
    private final List items;
    private final String[] labels;
    private final BrowserRecord record;
    private final RecordAdapter adapter;
    private final List list;
    /**
     * This is the record's index in list. It differs from onItemClick's position parameter, which
     * is the index of the tapped menu entry, so the code below uses this.position.
     */
    private final int position;
    private final AlertDialog dialog;

    ItemMenuClickListener(BrowserActivity activity, List items, String[] labels, BrowserRecord record, RecordAdapter adapter, List list, int position, AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.labels = labels;
        this.record = record;
        this.adapter = adapter;
        this.list = list;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String item = (String) items.get(position);
        if (item.equals(labels[0])) {
            activity.newTab(activity.getString(R.string.album_untitled), record.getUrl(), false, null);
            ToastUtil.show(activity, R.string.toast_new_tab_successful);
        } else if (item.equals(labels[1])) {
            HtmlUtil.copyUrl(activity, record.getUrl());
        } else if (item.equals(labels[2])) {
            IntentUtils.shareText(activity, record.getTitle(), record.getUrl());
        } else if (item.equals(labels[3])) {
            // Editing is handed to the activity with the same adapter, list and record index.
            activity.showRecordEditDialog(adapter, list, this.position);
        } else if (item.equals(labels[4])) {
            BrowserDatabase db = new BrowserDatabase(activity);
            db.open(true);
            // Flag 256 deletes from bookmarks and flag 257 deletes from history. With any other
            // flag nothing is deleted from the database, yet the record is still removed from the
            // list below.
            if (activity.currentAlbum.getFlag() == 256) {
                db.deleteBookmark(record);
            } else if (activity.currentAlbum.getFlag() == 257) {
                db.deleteHistory(record);
            }
            db.close();
            // Because this.position is an int, remove(int) removes by index, so list must still
            // hold the record at that index.
            list.remove(this.position);
            adapter.notifyDataSetChanged();
            activity.updateBookmarkIcon();
            activity.setupSuggestions();
            ToastUtil.show(activity, R.string.toast_delete_successful);
        }
        dialog.hide();
        dialog.dismiss();
    }
}
