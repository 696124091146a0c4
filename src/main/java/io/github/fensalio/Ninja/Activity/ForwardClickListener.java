/*
 * Goes forward in the current BrowserView's history when it can. With no forward entry, a null
 * album or an album that is not a BrowserView, the click does nothing; unlike the back button, it
 * has no fallback page.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.View.BrowserView;

class ForwardClickListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	public void onClick(View view)
	{
		if(activity.currentAlbum == null || !(activity.currentAlbum instanceof BrowserView))
		{
			return;
		}
		BrowserView browserView = (BrowserView)activity.currentAlbum;
		if(browserView.canGoForward())
		{
			browserView.goForward();
			return;
		} else
		{
			return;
		}
	}

	ForwardClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
