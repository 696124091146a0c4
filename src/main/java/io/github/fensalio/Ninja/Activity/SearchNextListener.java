/*
 * Moves to the next find-in-page match on the current page when the search box holds text, and
 * shows a toast instead when it is empty.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.ToastUtil;

class SearchNextListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		if(activity.searchBox.getText().toString().isEmpty())
		{
			ToastUtil.show(activity, R.string.toast_input_empty);
			return;
		} else
		{
			// The keyboard is hidden first even when the current album is not a BrowserView, in
			// which case the click ends here.
			activity.hideKeyboard(activity.searchBox);
			// 如果当前显示的是页面视图
			if(activity.currentAlbum instanceof BrowserView)
			{
				// 查找下一个匹配项
				((BrowserView) activity.currentAlbum).findNext(true);
			}
			return;
		}
	}

	SearchNextListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
