/*
 * Stores a new RGB_565 capture of the current album, sized albumWidth by albumHeight, as its
 * cover, but only when built with a true flag; with false, running it does nothing.
 */
package io.github.fensalio.Ninja.Activity;

import android.graphics.Bitmap;
import android.view.View;

import io.github.fensalio.Ninja.util.DisplayUtils;

class ConditionalCaptureRunnable
	implements Runnable
{

	final BrowserActivity activity;
	private final boolean capture;

	@Override
	public void run()
	{
		if(capture)
			activity.currentAlbum.setAlbumCover(DisplayUtils.captureView((View)activity.currentAlbum, activity.albumWidth, activity.albumHeight, false, Bitmap.Config.RGB_565));
	}

	ConditionalCaptureRunnable(BrowserActivity activity, boolean capture)
	{
		this.activity = activity;
		this.capture = capture;
	}
}
