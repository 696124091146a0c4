/*
 * Binds a list of browser records to rows of a list view, showing each record's title, time and
 * URL. getView reuses a recycled row when one is passed in and otherwise inflates the layout given
 * to the constructor. A RecordViewHolder is stored in each row's tag, so later binds can reach the
 * three child views directly.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privacy.browser.R;

import java.util.List;

import io.github.fensalio.Ninja.database.BrowserRecord;

public class RecordAdapter extends ArrayAdapter {
    private Context context;
    private int layoutResId;
    private List items;

    public RecordAdapter(Context context, int layoutResId, List items) {
        super(context, layoutResId, items);
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        RecordViewHolder holder;

        // A row is inflated and its three views are looked up only when no recycled row is
        // offered; reused rows take the holder from their tag instead, so findViewById runs once
        // per row.
        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutResId, parent, false);

            holder = new RecordViewHolder();
            holder.title = row.findViewById(R.id.record_item_title);
            holder.time = row.findViewById(R.id.record_item_time);
            holder.url = row.findViewById(R.id.record_item_url);
            row.setTag(holder);
        } else {
            holder = (RecordViewHolder) row.getTag();
        }

        // Each element of the list must be a BrowserRecord, or this cast throws
        // ClassCastException.
        BrowserRecord item = (BrowserRecord) items.get(position);
        holder.title.setText(item.getTitle());
        holder.time.a(item.getTime());
        holder.url.setText(item.getUrl());

        return row;
    }
}
