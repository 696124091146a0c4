/*
 * Brings the current album's view to the top of the switcher scroller, then replaces the album's
 * cover with an RGB_565 capture of albumWidth by albumHeight. It needs a non-null currentAlbum
 * that is a View.
 */
package io.github.fensalio.Ninja.Activity;

import android.graphics.Bitmap;
import android.view.View;

import io.github.fensalio.Ninja.util.DisplayUtils;

class TopScrollCaptureTask
	implements Runnable
{

	final BrowserActivity activity;

	@Override
	public void run()
	{
		activity.switcherScroller.smoothScrollTo(0, activity.currentAlbum.getAlbumView().getTop());
		activity.currentAlbum.setAlbumCover(DisplayUtils.captureView((View)activity.currentAlbum, activity.albumWidth, activity.albumHeight, false, Bitmap.Config.RGB_565));
	}

	TopScrollCaptureTask(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
