/*
 * Opens the album switcher over a blurred snapshot of the main page. The main view is captured at
 * its current size in RGB_565 and blurred with BlurHelper. The result is set as the switcher
 * layout's background before openAlbumPage runs, so the blur is in place when the switcher
 * appears.
 */
package io.github.fensalio.Ninja.Activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.View;

import io.github.fensalio.Ninja.util2.EventTracker;
import io.github.fensalio.Ninja.util.BlurHelper;
import io.github.fensalio.Ninja.util.DisplayUtils;

class ScreenshotClickListener implements View.OnClickListener
{

	final BrowserActivity activity;

	@Override
	@SuppressLint("NewApi")
	public void onClick(View view)
	{
		Log.i("debug","=--------------------------click---------------------------------------");
		EventTracker.trackEvent(activity.context, EventTracker.mainPageLabel, "BiaoQian");
		Bitmap screenshot = DisplayUtils.captureView(activity.mainView, activity.mainView.getWidth(), activity.mainView.getHeight(), false, Bitmap.Config.RGB_565);
		Bitmap blurred = BlurHelper.blurBitmap(activity, screenshot);
		BitmapDrawable background = new BitmapDrawable(activity.getResources(), blurred);
		// setBackground exists from API 16. Older versions fall back to setBackgroundDrawable, and
		// the NewApi lint suppression allows the newer call to compile.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
		{
			activity.switcherLayout.setBackground(background);
		} else
		{
			activity.switcherLayout.setBackgroundDrawable(background);
		}
		activity.openAlbumPage();
	}

	ScreenshotClickListener(BrowserActivity activity)
	{
		this.activity = activity;
	}
}
