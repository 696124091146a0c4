/*
 * Stops the keyboard's done action when the search box is empty and shows a toast instead.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.ToastUtil;

class UrlEditorActionListener implements TextView.OnEditorActionListener
{

	final BrowserActivity activity;

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returning true consumes the done action; returning false lets default handling run.
		if(actionId == EditorInfo.IME_ACTION_DONE && activity.searchBox.getText().toString().isEmpty())
		{
			ToastUtil.show(activity, R.string.toast_input_empty);
			return true;
		} else
		{
			return false;
		}
	}

	UrlEditorActionListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
