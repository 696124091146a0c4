package io.github.fensalio.Ninja.Download.ui;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * Each change starts a fresh loader thread. The loaders run one at a time, so overlapping loads
 * post their results in the order they read the rows.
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
