/*
 * Binds download rows to a ListView, showing an icon, title, sizes, a progress bar and a status
 * for each row, plus a section header above the first row of each state group. DownloadListHandler
 * replaces the rows through setItems and setCounts and then calls notifyDataSetChanged. The
 * checked flag on each DownloadItem is the shared selection state: row checkboxes and selectAll
 * write it, and getSelectedItems reads it. Taps on the state icon go to ItemActionClickListener.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadProvider;
import io.github.fensalio.Ninja.Download.DownloadSelectionListener;
import io.github.fensalio.Ninja.Download.manager.DownloadController;

import java.util.ArrayList;

public class DownloadListAdapter extends BaseAdapter {
    /**
     * A raw list; every element is cast to DownloadItem when read, so any other element type
     * throws ClassCastException.
     */
    ArrayList items;
    /**
     * Used by ItemActionClickListener to pause, resume or restart a download.
     */
    DownloadController controller;
    private Context context;
    /**
     * Set through setListener and read by CheckBoxClickListener and selectAll; it is null until
     * then.
     */
    DownloadSelectionListener listener;
    DownloadListActivity activity;
    private Resources resources;
    private LayoutInflater inflater;
    /** 未完成总数 */
    private int unfinishedCount;
    /** 已完成总数 */
    private int finishedCount;

    public DownloadListAdapter(ArrayList items, Context context,DownloadController controller,DownloadListActivity activity) {
        this.items = items;
        this.context = context;
        this.controller=controller;
        this.activity=activity;
       resources = context.getResources();
        inflater = LayoutInflater.from(context);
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
        // Row ids are positions, so they change whenever the list is reordered or reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadViewHolder holder;
        DownloadItem item = (DownloadItem) items.get(position);
        // A row is inflated, and its child views are cached in a DownloadViewHolder tag, only when
        // no convertView is offered. Otherwise the cached holder is reused, so each field below
        // must be set again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.download_list_item, null, false);
            holder = new DownloadViewHolder(this);
            holder.stateIcon = (ImageView) convertView.findViewById(R.id.download_state_icon);
            holder.sizeCurrentText = (TextView) convertView.findViewById(R.id.size_current_text);
            holder.sizeText = (TextView) convertView.findViewById(R.id.size_text);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.iconImage = (ImageView) convertView.findViewById(R.id.download_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.download_checkbox);
            holder.titleText = (TextView) convertView.findViewById(R.id.download_title);
            holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            holder.titleState=(TextView) convertView.findViewById(R.id.title_state);
            holder.placeholderView= convertView.findViewById(R.id.zhanwei_view);
            convertView.setTag(holder);
        } else {
            holder = (DownloadViewHolder) convertView.getTag();
        }

        String title;
        String size_current_text;
        String status_text;
        String size_text;

        final long id = item.getId();
        title = item.getTitle();
        long total_bytes = item.getTotalBytes();
        long current_bytes = item.getCurrentBytes();
        final int status = item.getStatus();

        holder.iconImage.setVisibility(View.VISIBLE);
        // The row icon comes from iconRes, which the loader sets from the file path.
        holder.iconImage.setImageResource(item.iconRes);

        if (title.length() == 0) {
            title = resources.getString(R.string.missing_title);
        }

        holder.titleText.setText(title);

        // 计算下载百分比
        int percent = 0;
        // A total of -1 or 0 gives 0%; see computeProgress.
        percent = computeProgress(total_bytes, current_bytes);

        boolean indeterminate;
        // A status value of 1 gets an indeterminate bar; every other status shows the computed
        // percent.
        if (status == 1) {
            indeterminate = true;
        } else {
            indeterminate = false;
        }

        holder.progressBar.setIndeterminate(indeterminate);
        if (!indeterminate) {
            holder.progressBar.setProgress(percent);
        }

        // 判断下载进度条显示不显示
        if (status == DownloadProvider.STATUS_FILE_ERROR || status == DownloadProvider.STATUS_SUCCESS) {
            holder.sizeCurrentText.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            // The placeholder takes the place of the hidden size and progress views for failed and
            // finished rows.
            holder.placeholderView.setVisibility(View.VISIBLE);
        } else {
            holder.sizeCurrentText.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
        }

        // Titles equal to the download_success string show finishedCount, and every other title shows
        // unfinishedCount; both come from setCounts.
        if (item.getStateTitle().equals(context.getResources().getString(R.string.download_success))) {
            status_text = item.getStateTitle() + " " + finishedCount;
        } else {
            status_text = item.getStateTitle() + " " + unfinishedCount;
        }

        // Rendered as the current size followed by a slash, then the total. formatSize turns
        // negative counts into empty strings, so a total of -1 leaves only the current size and
        // slash.
        size_current_text = formatSize(current_bytes) + "/";
        size_text = formatSize(total_bytes);

        holder.titleState.setText(status_text);
        holder.sizeCurrentText.setText(size_current_text);
        holder.sizeText.setText(size_text);
        // applyStatus also sets the state icon as a side effect, so it has to run on every bind.
        holder.statusText.setText(resources.getString(applyStatus(status, holder)));

        // Restored from the item because a recycled checkbox still holds the previous row's state.
        holder.checkBox.setChecked(item.checked);

        // item中的CheckBox被点击时将item被选中状态置反，并通知监听者
        holder.checkBox.setOnClickListener(new CheckBoxClickListener(this, item));

        // Edit mode is read from the isEdit flag in the downloadmanager preferences on each bind.
        // In edit mode a row shows its checkbox; otherwise it shows the clickable state icon. A
        // change to the flag takes effect only when rows are rebound, for example after
        // notifyDataSetChanged.
        SharedPreferences sharedPreferences = context.getSharedPreferences("downloadmanager", Context.MODE_PRIVATE);
        if(sharedPreferences.getBoolean("isEdit", false)){
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.stateIcon.setVisibility(View.GONE);
        } else{
            holder.checkBox.setVisibility(View.GONE);
            holder.stateIcon.setVisibility(View.VISIBLE);
            // The listener keeps the status from bind time, so a row that is not rebound after a
            // status change acts on its old status.
            holder.stateIcon.setOnClickListener(new ItemActionClickListener(this, status, id, item));
        }

        // A header shows on row 0 and on any row whose state title differs from the row above.
        // With the handler's order, 3 unfinished and 2 finished items give headers only on rows 0
        // and 3: the running title with " 3" and the success title with " 2".
        if (position == 0) {
            holder.titleState.setVisibility(View.VISIBLE);
        } else if (position < getCount() && !item.getStateTitle().equals(((DownloadItem) items.get(position - 1)).getStateTitle())) {
            holder.titleState.setVisibility(View.VISIBLE);
        } else {
            holder.titleState.setVisibility(View.GONE);
        }

        return convertView;
    }

    /** 计算下载百分比 */
    public int computeProgress(long max, long progress) {
        // Multiplies before dividing to keep integer precision, e.g. 512 of 2048 bytes gives 51200
        // / 2048 = 25. A total of -1 (unknown) or 0 (empty file) gives 0.
        return max <= 0 ? 0 : (int) ((progress * 100) / max);
    }

    /**
     * Sets the state icon and returns the status text id. Pending and running share the running
     * icon and text. Waiting for network, waiting to retry and unlisted statuses keep the
     * download_retry text with the redownload icon. A file error uses the redownload icon with
     * download_error.
     */
    private int applyStatus(int status, DownloadViewHolder holder) {
        int id = R.string.download_retry;
        switch (status) {
            case DownloadProvider.STATUS_PENDING:
                holder.stateIcon.setImageResource(R.drawable.download_running);
                id = R.string.download_running;
                break;
            case DownloadProvider.STATUS_RUNNING:
                holder.stateIcon.setImageResource(R.drawable.download_running);
                id = R.string.download_running;
                break;
            case DownloadProvider.STATUS_PAUSED_BY_APP:
                holder.stateIcon.setImageResource(R.drawable.download_pause);
                id = R.string.download_paused;
                break;
            case DownloadProvider.STATUS_WAITING_FOR_NETWORK:
                holder.stateIcon.setImageResource(R.drawable.download_redownload);
                break;
            case DownloadProvider.STATUS_WAITING_TO_RETRY:
                holder.stateIcon.setImageResource(R.drawable.download_redownload);
                break;
            case DownloadProvider.STATUS_SUCCESS:
                holder.stateIcon.setImageResource(R.drawable.download_success);
                id = R.string.download_success;
                break;
            case DownloadProvider.STATUS_FILE_ERROR:
                holder.stateIcon.setImageResource(R.drawable.download_redownload);
                id = R.string.download_error;
                break;
            default:
                holder.stateIcon.setImageResource(R.drawable.download_redownload);
                break;
        }
        return id;
    }

    /**
     * Negative sizes, such as a total of -1, become an empty string instead of a formatted size.
     */
    private String formatSize(long size) {
        if (size >= 0) {
            return Formatter.formatFileSize(context, size);
        } else {
            return "";
        }
    }

    /**
     * Builds a new list of the checked items in display order; with nothing checked it returns an
     * empty list, not null.
     */
    public ArrayList getSelectedItems() {
        ArrayList selected = new ArrayList();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (((DownloadItem) items.get(i)).checked) {
                selected.add(items.get(i));
            }
        }

        return selected;
    }

    /**
     * These counts are appended to the section headers; set them with the new lists' sizes before
     * notifyDataSetChanged so the headers match the rows.
     */
    public void setCounts(int unfinished,int finished){
        unfinishedCount=unfinished;
        finishedCount=finished;
    }

    public void setListener(DownloadSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the backing list without notifying; the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void setItems(ArrayList items){
        this.items=items;
    }

    /**
     * Sets every item's flag and reports each one, so the listener gets one call per item before
     * all rows are redrawn.
     */
    public void selectAll(boolean select) {
        for (int i = 0; i < items.size(); i++) {
            DownloadItem item = ((DownloadItem) items.get(i));
            item.checked = select;
            listener.onItemChecked(select, item.id);
        }
        this.notifyDataSetChanged();
    }

}
