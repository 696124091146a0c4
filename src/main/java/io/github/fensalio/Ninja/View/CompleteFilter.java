/*
 * Works in the two phases of the platform Filter. performFiltering scans the adapter's
 * originalList and returns a new list, then publishResults puts that list into resultList and
 * refreshes the view. convertResultToString makes the omnibox show the URL of a picked item.
 */
package io.github.fensalio.Ninja.View;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按输入文字（不分大小写）筛选标题或 URL 含有它的建议。
 */
class CompleteFilter extends Filter {
    private final CompleteAdapter adapter;

    CompleteFilter(CompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence prefix) {
        List<SuggestionItem> list = new ArrayList<>();
        // Null or blank input returns an empty list, so clearing the omnibox also clears the
        // suggestions.
        if (prefix != null && prefix.toString().trim().length() > 0) {
            // Trimmed and lowercased once, so " NEWS " matches an item titled "Daily news".
            String text = prefix.toString().trim().toLowerCase();
            for (SuggestionItem item : adapter.originalList) {
                // Results keep the order of originalList, so earlier records come first.
                if (item.getTitle().toLowerCase().contains(text) || item.getUrl().toLowerCase().contains(text)) {
                    list.add(item);
                }
            }
        }
        FilterResults results = new FilterResults();
        results.values = list;
        results.count = list.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence prefix, FilterResults results) {
        adapter.resultList = (List<SuggestionItem>) results.values;
        adapter.notifyDataSetChanged();
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return ((SuggestionItem) resultValue).getUrl();
    }
}
