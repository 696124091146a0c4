/*
 * Always stores a new RGB_565 capture of the current album, sized albumWidth by albumHeight, as
 * its cover; currentAlbum must be set when it runs.
 */
package io.github.fensalio.Ninja.Activity;

import android.graphics.Bitmap;
import android.view.View;

import io.github.fensalio.Ninja.util.DisplayUtils;

class CaptureRunnable
	implements Runnable
{

	final BrowserActivity activity;

	@Override
	public void run()
	{
		activity.currentAlbum.setAlbumCover(DisplayUtils.captureView((View)activity.currentAlbum, activity.albumWidth, activity.albumHeight, false, Bitmap.Config.RGB_565));
	}

	CaptureRunnable(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
