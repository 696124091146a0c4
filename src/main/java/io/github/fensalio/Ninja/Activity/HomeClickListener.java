/*
 * Handles the home button: it records an analytics event, applies the saved fullscreen setting,
 * then opens the home page depending on the kind of the current album.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.util2.EventTracker;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.NinjaRelativeLayout;

class HomeClickListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		EventTracker.trackEvent(activity.context, EventTracker.mainPageLabel, "ZhuYe");
		// The fullscreen setting is applied before the album check, so it takes effect even when
		// no album is shown.
		if(AppSettings.isFullscreen(activity.context))
		{
			activity.setFullscreen(true);
		} else
		{
			activity.setFullscreen(false);
		}
		if(activity.currentAlbum == null)
		{
			return;
		}
		if(activity.currentAlbum instanceof BrowserView)
		{
			activity.openHomePage();
			return;
		}
		if(activity.currentAlbum instanceof NinjaRelativeLayout)
		{
			NinjaRelativeLayout layout = (NinjaRelativeLayout)activity.currentAlbum;
			// A NinjaRelativeLayout with flag 258 is left as it is; any other flag opens the home
			// page, as a BrowserView always does.
			if(layout.getFlag() != 258)
			{
				activity.openHomePage();
				return;
			}
		}
	}

	HomeClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
