/*
 * Serves the bookmark or history list. A tap opens the record's URL through openPage. A long press
 * shows the record_menu labels in a list dialog and passes the record, adapter, backing list and
 * position to ItemMenuClickListener.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.privacy.browser.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.github.fensalio.Ninja.View.RecordAdapter;
import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 书签/历史列表：点击在当前页签打开，长按弹出条目菜单（只有书签可以改标题）。
 */
class RecordItemListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    final BrowserActivity activity;
    private final RecordAdapter adapter;
    /**
     * This is the list whose positions the AdapterView reports, so position indexes it directly.
     */
    private final List list;

    RecordItemListener(BrowserActivity activity, RecordAdapter adapter, List list) {
        this.activity = activity;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openPage(((BrowserRecord) list.get(position)).getUrl());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String[] labels = activity.getResources().getStringArray(R.array.record_menu);
        List<String> items = new ArrayList<>(Arrays.asList(labels));
        // When the flag is not 256, the fourth label is dropped by value. Both the trimmed items
        // and the full labels array are passed on, because indexes in items no longer line up with
        // labels after the removal.
        if (activity.currentAlbum.getFlag() != 256) {
            items.remove(labels[3]);
        }
        AlertDialog dialog = activity.showListDialog(items);
        ((ListView) dialog.findViewById(R.id.dialog_list)).setOnItemClickListener(new ItemMenuClickListener(
                activity, items, labels, (BrowserRecord) list.get(position), adapter, list, position, dialog));
        return true;
    }
}
