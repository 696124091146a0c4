/*
 * Click handler whose only action is to ask the shared BrowserActivity to show its omnibox.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

class ActivityMenuListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		activity.showOmnibox();
	}

	ActivityMenuListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
