/*
 * Makes its view visible when the animation starts; when the animation ends, it runs
 * ShowPageRunnable on the UI thread. That runnable gets the web view, URL and message captured
 * here. This listener only carries those three values; ShowPageRunnable decides how they are used.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import io.github.fensalio.Ninja.View.BrowserView;

class ShowPageAnimationListener implements Animation.AnimationListener
{

	final BrowserActivity activity;
	private final View view;
	private final String url;
	private final BrowserView webView;
	private final Message message;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.runOnUiThread(new ShowPageRunnable(this, webView, url, message));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		view.setVisibility(View.VISIBLE);
	}

	ShowPageAnimationListener(BrowserActivity activity, View view, BrowserView webView, String url, Message message)
	{
		this.activity = activity;
		this.view = view;
		this.webView = webView;
		this.url = url;
		this.message = message;
	}
}
