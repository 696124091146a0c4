/*
 * Animation listener that makes its view visible when the animation starts. When the animation
 * ends, it runs ViewHideRunnable on the UI thread to show the album it was built with.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;
import android.view.animation.Animation;

import io.github.fensalio.Ninja.dialog.Album;

class ViewHideAnimationListener implements Animation.AnimationListener
{

	final BrowserActivity activity;
	private final Album tab;
	private final View view;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.runOnUiThread(new ViewHideRunnable(this, tab));
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		// The view is visible for the whole animation.
		view.setVisibility(View.VISIBLE);
	}

	ViewHideAnimationListener(BrowserActivity activity, View view, Album tab)
	{
		super();
		this.activity = activity;
		this.view = view;
		this.tab = tab;
	}
}
