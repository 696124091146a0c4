/*
 * Grid adapter that shows PageItem cells for BrowserActivity, each with a label, an icon and a
 * delete button. getView reuses cells through WebsiteViewHolder. Each icon comes from a cached
 * favicon, a fixed drawable, or the ImageLoader shared on the browser, whose callback later stores
 * the favicon and posts a refresh through refreshHandler. The int type selects behaviour: type 2
 * gets an add cell in last place, and long-pressing one of its pinned cells turns on edit mode,
 * which shows delete buttons on pinned items.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.helper.PageItem;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.util.ImageLoader;
import io.github.fensalio.Ninja.util.LogStub;

import java.util.List;

public class WebsiteGridAdapter extends BaseAdapter {
	public WebsiteGridAdapter(BrowserActivity browser, Context context, List items, int type) {
        this.browser = browser;
		this.items = items;
		this.context = context;
		this.type = type;
        // The loader is created once, on the first adapter built, and is kept on the browser so
        // that later adapters reuse it.
        if (browser.viewHelper == null) {
            browser.viewHelper = ImageLoader.getInstance(this.context);
        }
	}
    /**
     * This does not refresh the grid, so the caller must call notifyDataSetChanged.
     */
    public void setItems(List items){
        this.items = items;
    }
	/**
	 * The refresh rebinds every cell so that delete buttons appear or disappear.
	 */
	public void setEditMode(boolean edit){
		this.editMode = edit;
		notifyDataSetChanged();
	}
	public boolean isEditMode(){
		return editMode;
	}

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WebsiteViewHolder holder = null;
        // A cell is inflated only when no recycled view is given, and its holder is stored as the
        // view's tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gridview_item_website, null);
            holder = new WebsiteViewHolder(this);
            holder.label = convertView.findViewById(R.id.website_lable_textview);
            holder.icon = convertView.findViewById(R.id.website_icon_imageview);
            holder.deleteButton = convertView.findViewById(R.id.website_delete_imageview);
            convertView.setTag(holder);
        } else {
            holder = (WebsiteViewHolder) convertView.getTag();
        }

        PageItem item = (PageItem) items.get(position);
        holder.label.setText(item.tag);
        holder.label.applyTheme(AppSettings.getTheme(context));
        // The URL is set as the tag before any load starts, so IconLoadCallback can tell whether
        // this view was rebound before the bitmap arrived.
        holder.icon.setTag(item.url);
        // Icons are chosen in this order: the cached favicon, then the add icon for the last
        // type-2 cell, then the default icon for an empty URL, then a load. For example, a cell
        // with a URL and no favicon reaches the loader.
        if (item.favicon == null) {
            if (type == 2 && position == items.size() - 1) {
                holder.icon.setImageResource(R.drawable.add_website_selector);
            } else if (TextUtils.isEmpty(item.url)) {
                holder.icon.setImageResource(R.drawable.web_icon_default);
            } else {
                LogStub.logDebug("devuser", "mAdData.mIcon:" + item.url);
                // A non-null return is used and cached at once. Otherwise the callback fills the
                // favicon later.
                Bitmap bitmap = browser.viewHelper.load(item.url, new IconLoadCallback(this, holder, item));
                if (bitmap != null) {
                    item.favicon = bitmap;
                    holder.icon.setImageBitmap(bitmap);
                }
            }
        } else {
            holder.icon.setImageBitmap(item.favicon);
        }

        // A delete button shows only for pinned items in edit mode.
        if (editMode) {
            if (item.pinned) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }

        // The listeners are replaced on every bind, so a recycled cell acts on its current
        // position and item.
        convertView.setOnClickListener(new WebsiteClickListener(this, position, item));
        holder.deleteButton.setOnClickListener(new WebsiteDeleteClickListener(this, item));

        // Long press works only on pinned type-2 cells. Setting it to null clears a listener left
        // on a recycled view.
        if (type == 2 && item.pinned) {
            convertView.setOnLongClickListener(new WebsiteLongClickListener(this));
        } else {
            convertView.setOnLongClickListener(null);
        }

        return convertView;
    }

    final BrowserActivity browser;
    /**
     * Raw list of PageItem, read by getView and by the click listeners.
     */
    List items;
    Context context;
    /**
     * 2, 3 or 5 in the code shown, and it decides the add cell, the long press and the tracking
     * label.
     */
    int type;
    boolean editMode;
    /**
     * Created with the adapter, so it binds to the looper of the thread that builds the adapter.
     */
    Handler refreshHandler = new RefreshHandler(this);
}
