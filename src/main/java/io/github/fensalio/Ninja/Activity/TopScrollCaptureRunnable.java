/*
 * Scrolls the switcher so the current album's view is at the top, then stores a new RGB_565
 * capture of the album, sized albumWidth by albumHeight, as its cover. currentAlbum must be
 * non-null and a View when this runs.
 */
package io.github.fensalio.Ninja.Activity;

import android.graphics.Bitmap;
import android.view.View;

import io.github.fensalio.Ninja.util.DisplayUtils;

class TopScrollCaptureRunnable
	implements Runnable
{

	final BrowserActivity activity;

	@Override
	public void run()
	{
		activity.switcherScroller.smoothScrollTo(0, activity.currentAlbum.getAlbumView().getTop());
		activity.currentAlbum.setAlbumCover(DisplayUtils.captureView((View)activity.currentAlbum, activity.albumWidth, activity.albumHeight, false, Bitmap.Config.RGB_565));
	}

	TopScrollCaptureRunnable(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
