/*
 * When a suggestion is tapped, puts its URL into the input box as formatted text, opens that URL
 * and hides the keyboard.
 */
package io.github.fensalio.Ninja.Activity;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.View.SuggestionItem;

class SuggestionItemClickListener implements AdapterView.OnItemClickListener
{

	final BrowserActivity activity;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String url = ((SuggestionItem)parent.getItemAtPosition(position)).getUrl();
		activity.omniboxInput.setText(Html.fromHtml(HtmlUtil.formatHtml(url)), TextView.BufferType.SPANNABLE);
		// The cursor is placed at the raw URL's length, after its last character.
		activity.omniboxInput.setSelection(url.length());
		activity.openPage(url);
		activity.hideKeyboard(activity.omniboxInput);
	}

	SuggestionItemClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
