/*
 * Click handler that records an analytics event under the main-page label, then calls the
 * activity's toggleMenuDialog.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.util2.EventTracker;

class MenuClickListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		EventTracker.trackEvent(activity.context, EventTracker.mainPageLabel, "CaiDan");
		activity.toggleMenuDialog();
	}

	MenuClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
