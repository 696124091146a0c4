/*
 * Renders bookmark rows for BookmarksActivity, reusing row views through a holder kept in the row
 * tag. Each row shows a BrowserRecord's title, its URL and an add or check icon, and tapping the
 * icon hands the record to BookmarksItemClickListener.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.BrowserRecord;

import java.util.List;

class BookmarksAdapter extends ArrayAdapter {
    final BookmarksActivity activity;

    Context context;

    /**
     * Layout inflated for each new row; it must contain the icon, title and URL views looked up
     * below.
     */
    private int layoutResId;
    private List items;

    public BookmarksAdapter(BookmarksActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;

        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        BookmarksViewHolder holder = null;
        // A fresh row is inflated with attachToRoot false so the list can attach it, and its
        // holder is stored as the tag so reuse skips findViewById.
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            holder = new BookmarksViewHolder(this);
            holder.iconView = rowView.findViewById(R.id.add_website_imageview);
            holder.titleView = rowView.findViewById(R.id.record_item_title);
            holder.urlView = rowView.findViewById(R.id.record_item_url);
            rowView.setTag(holder);
        } else {
            holder = (BookmarksViewHolder) rowView.getTag();
        }

        BrowserRecord bookmark = (BrowserRecord) this.items.get(position);
        holder.titleView.setText(bookmark.getTitle());
        holder.urlView.setText(bookmark.getUrl());
        // The icon follows the record's selected flag: a check once the record is saved, add
        // otherwise.
        if (bookmark.isSelected()) {
            holder.iconView.setImageResource(R.drawable.icon_check);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_add);
        }
        // A new listener is set on every bind, because a recycled row may now show a different
        // record.
        holder.iconView.setOnClickListener(new BookmarksItemClickListener(this, bookmark));

        return rowView;
    }
}
