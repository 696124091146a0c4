/*
 * Opens a tapped suggestion: its URL is shown in the omnibox as formatted HTML, the cursor is
 * placed after it, the page is opened and the keyboard is hidden.
 */
package io.github.fensalio.Ninja.Activity;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.github.fensalio.Ninja.View.SuggestionItem;
import io.github.fensalio.Ninja.util.HtmlUtil;

class SearchBarSuggestionClickListener implements AdapterView.OnItemClickListener {
    final SerchBarActivity activity;

    SearchBarSuggestionClickListener(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SuggestionItem item = (SuggestionItem) parent.getItemAtPosition(position);
        String query = item.getUrl();
        // The displayed text is rendered from HTML, but openPage receives the unformatted URL.
        activity.omniboxInput.setText(Html.fromHtml(HtmlUtil.formatHtml(query)), TextView.BufferType.SPANNABLE);
        activity.omniboxInput.setSelection(query.length());
        activity.openPage(query);
        activity.hideKeyboard(activity.omniboxInput);
    }
}
