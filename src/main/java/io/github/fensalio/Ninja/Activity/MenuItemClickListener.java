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
	public void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Matching is by displayed text, so items must hold the same localized strings that
		// getString returns.
		String item = (String)items.get(position);
		if(item.equals(activity.getString(R.string.main_menu_new_tab)))
		{
			activity.newTab(activity.getString(R.string.album_untitled), url, false, null);
			ToastUtil.show(activity, R.string.toast_new_tab_successful);
		} else
		if(item.equals(activity.getString(R.string.main_menu_copy_link)))
			HtmlUtil.copyUrl(activity, url);
		else
		if(item.equals(activity.getString(R.string.main_menu_save)))
			HtmlUtil.download(activity, url, url, "image/*");
		dialog.hide();
		dialog.dismiss();
	}

	MenuItemClickListener(BrowserActivity activity, List items, String url, AlertDialog dialog)
	{
		this.activity = activity;
		this.items = items;
		this.url = url;
		this.dialog = dialog;
	}
}
