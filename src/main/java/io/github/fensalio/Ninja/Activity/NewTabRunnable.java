/*
 * Opens a new tab titled with the untitled-album string and no URL, passing true and the message
 * given at construction to newTab.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Message;

import com.privacy.browser.R;

class NewTabRunnable
	implements Runnable
{

	final BrowserActivity activity;
	private final Message message;

	@Override
	public void run()
	{
		activity.newTab(activity.getString(R.string.album_untitled), null, true, message);
	}

	NewTabRunnable(BrowserActivity activity, Message message)
	{
		this.activity = activity;
		this.message = message;
	}
}
