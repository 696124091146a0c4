/*
 * Click handler that always leaves fullscreen by calling setFullscreen(false); it never enters
 * fullscreen.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

class FullscreenToggleListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		activity.setFullscreen(false);
	}

	FullscreenToggleListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
