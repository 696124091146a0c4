/*
 * When the hide animation ends, makes the album switcher invisible (View.INVISIBLE, so it
 * keeps its space in the layout). It then sets albumPageClosed, so the flag only turns true after
 * the animation has finished.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener
{

	final BrowserActivity activity;

	@Override
	public void onAnimationEnd(Animation animation)
	{
		activity.switcherLayout.setVisibility(View.INVISIBLE);
		activity.albumPageClosed = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	HideAnimationListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
