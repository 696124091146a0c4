/*
 * Lists bookmark records in WebNavigationActivity, one row each with a title, a URL and an icon
 * that shows a check once the record is selected and add otherwise. Rows are recycled through a
 * WebNavigationViewHolder kept in the row tag.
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

class WebNavigationBookmarkAdapter extends ArrayAdapter {
    final WebNavigationActivity activity;

    Context context;
    private int layoutResId;
    /**
     * The same list handed to the superclass, which sizes the view; getView reads rows from it by
     * position.
     */
    private List items;

    public WebNavigationBookmarkAdapter(WebNavigationActivity activity, Context context, int resource, List objects) {
        super(context, resource, objects);
        this.activity = activity;

        this.context = context;
        this.layoutResId = resource;
        this.items = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        WebNavigationViewHolder holder = null;
        // Only a new row is inflated and searched with findViewById; a recycled row gets its
        // holder back from the tag, so the tag must be set here.
        if(convertView==null){
            rowView = LayoutInflater.from(context).inflate(layoutResId,parent,false);
            holder = new WebNavigationViewHolder(this);
            holder.iconView = rowView.findViewById(R.id.add_website_imageview);
            holder.titleView = rowView.findViewById(R.id.record_item_title);
            holder.urlView = rowView.findViewById(R.id.record_item_url);
            rowView.setTag(holder);
        }else
        {
            holder = (WebNavigationViewHolder)rowView.getTag();
        }
        BrowserRecord entry = (BrowserRecord)items.get(position);
        holder.titleView.setText(entry.getTitle());
        holder.urlView.setText(entry.getUrl());
        if (entry.isSelected()) {
            holder.iconView.setImageResource(R.drawable.icon_check);
        } else {
            holder.iconView.setImageResource(R.drawable.icon_add);
        }
        // The click listener is replaced on each bind, so a recycled row's icon acts on the record
        // now shown and not on the old one.
        holder.iconView.setOnClickListener(new WebNavigationBookmarkClickListener(this,entry));
        return rowView;
    }
}
