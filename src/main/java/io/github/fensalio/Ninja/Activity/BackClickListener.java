/*
 * Goes back in the current BrowserView's history; when there is no earlier page, it opens the home
 * page and disables the back button.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.View.BrowserView;

class BackClickListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		// A null album, or an album that is not a BrowserView, leaves the click with no effect.
		if(activity.currentAlbum == null || !(activity.currentAlbum instanceof BrowserView))
		{
			return;
		}
		BrowserView browserView = (BrowserView)activity.currentAlbum;
		if(browserView.canGoBack())
		{
			browserView.goBack();
			return;
		} else
		{
			activity.openHomePage();
			activity.backButton.setEnabled(false);
			return;
		}
	}

	BackClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
