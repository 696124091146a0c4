/*
 * Receives broadcasts for BrowserActivity and logs every action. It passes completed download ids
 * to HistoryDatabase.handleDownload and refreshes the search suggestions on the input-box update
 * action; any other action is only logged.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.fensalio.Ninja.Download.HistoryDatabase;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.Logger;

class DownloadReceiver extends BroadcastReceiver
{

	final BrowserActivity activity;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if(intent == null)
		{
			return;
		}
		String action = intent.getAction();
		Logger.info("debug", "BrowserActivity action: " + action);
		if(Constants.ACTION_DOWNLOAD_COMPLETE.equals(action))
		{
			// A missing extra reads as 0, so ids of 0 or below are ignored and never reach the
			// database.
			long downloadId = intent.getLongExtra("download_id", 0L);
			if(downloadId <= 0L)
			{
				return;
			}
			Logger.info("debug", "download_id: " + downloadId);
			(new HistoryDatabase(activity.context, 0)).handleDownload(downloadId);
			return;
		}
		if(Constants.ACTION_UPDATE_INPUTBOX.equals(action))
			activity.setupSuggestions();
	}

	DownloadReceiver(BrowserActivity activity)
	{
		super();
		this.activity = activity;
	}
}
