package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.privacy.browser.R;

import java.util.List;

import io.github.fensalio.Ninja.util.HtmlUtil;
import io.github.fensalio.Ninja.View.ToastUtil;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{

	final BrowserActivity activity;
	private final List items;
	private final String url;
	private final AlertDialog dialog;

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Matching is by displayed text, so items must hold the same localized strings that
		// getString returns.
		String s = (String)items.get(i);
		if(s.equals(activity.getString(R.string.main_menu_new_tab)))
		{
			activity.newTab(activity.getString(R.string.album_untitled), url, false, null);
			ToastUtil.show(activity, R.string.toast_new_tab_successful);
		} else
		if(s.equals(activity.getString(R.string.main_menu_copy_link)))
			HtmlUtil.copyUrl(activity, url);
		else
		if(s.equals(activity.getString(R.string.main_menu_save)))
			HtmlUtil.download(activity, url, url, "image/*");
		dialog.hide();
		dialog.dismiss();
	}

	MenuItemClickListener(BrowserActivity browseractivity, List list, String s, AlertDialog alertdialog)
	{
		activity = browseractivity;
		items = list;
		url = s;
		dialog = alertdialog;
	}
}
