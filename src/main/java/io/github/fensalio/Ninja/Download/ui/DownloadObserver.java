package io.github.fensalio.Ninja.Download.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Each change starts a fresh loader thread, so overlapping loads post their results in completion
 * order.
 */
class DownloadObserver extends ContentObserver{
	final DownloadListActivity activity;
	
	public DownloadObserver(DownloadListActivity activity) {
		super(new Handler());
		this.activity = activity;
	}
	
	@Override
	public void onChange(boolean selfChange) {
		new DownloadLoaderThread(activity).start();
	}
}
