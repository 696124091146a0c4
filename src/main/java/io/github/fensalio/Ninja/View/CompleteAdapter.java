/*
 * Holds the omnibox suggestions. The constructor turns the records into SuggestionItem entries in
 * originalList once, and CompleteFilter builds resultList from it each time the input changes. The
 * list reads only resultList, so nothing shows until the first filter run.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.privacy.browser.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 输入栏建议列表：书签、历史、热门网址与热门搜索词（BrowserRecord），按输入文字筛选，
 * getItem 返回 SuggestionItem。同一 URL 只留第一条。
 */
public class CompleteAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final int layoutResId;
    /**
     * Not changed after construction; CompleteFilter reads it while filtering.
     */
    final List<SuggestionItem> originalList = new ArrayList<>();
    /**
     * Replaced as a whole, never edited in place, by CompleteFilter.publishResults; it starts
     * empty.
     */
    List<SuggestionItem> resultList = new ArrayList<>();
    private final CompleteFilter filter = new CompleteFilter(this);

    /**
     * Every element must be a BrowserRecord, because each one is cast below.
     */
    public CompleteAdapter(Context context, int layoutResId, List records) {
        this.context = context;
        this.layoutResId = layoutResId;
        Set<String> urls = new HashSet<>();
        for (Object object : records) {
            BrowserRecord record = (BrowserRecord) object;
            // A null title or URL drops the record. urls.add returns false for a URL already seen,
            // so a bookmark and a history entry with the same URL keep only the earlier one.
            if (record.getTitle() != null && record.getUrl() != null && urls.add(record.getUrl())) {
                originalList.add(new SuggestionItem(record.getTitle(), record.getUrl()));
            }
        }
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public SuggestionItem getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, since the items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // Reuses convertView when one is given, so rows are only inflated when no recycled row
        // exists.
        if (row == null) {
            row = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        }
        SuggestionItem item = getItem(position);
        ((TextView) row.findViewById(R.id.complete_item_title)).setText(item.getTitle());
        TextView url = row.findViewById(R.id.complete_item_url);
        // 热门搜索词的 URL 就是词本身，不再重复显示
        url.setText(item.getUrl());
        // The URL line is hidden only when the URL matches the title exactly.
        url.setVisibility(item.getUrl().equals(item.getTitle()) ? View.GONE : View.VISIBLE);
        return row;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
