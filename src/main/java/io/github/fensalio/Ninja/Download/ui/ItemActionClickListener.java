/*
 * Handles taps on a download row's state icon by acting on the status captured when the row was
 * bound. Pending or running pauses the download, and paused or waiting for network resumes it.
 * Waiting to retry or a file error restarts it, success opens the activity's success dialog, and
 * any other status does nothing.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.view.View;

import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadProvider;

class ItemActionClickListener implements View.OnClickListener{
	private final int state;
	private final long taskId;
	private final DownloadItem item;
	final DownloadListAdapter adapter;
	
	ItemActionClickListener(DownloadListAdapter adapter,int state,long taskId,DownloadItem item){
		this.adapter = adapter;
		this.state = state;
		this.taskId = taskId;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		switch (state) {
		case DownloadProvider.STATUS_PENDING:
		case DownloadProvider.STATUS_RUNNING:
			adapter.controller.pauseDownload(taskId);
			break;
		case DownloadProvider.STATUS_PAUSED_BY_APP:
		case DownloadProvider.STATUS_WAITING_FOR_NETWORK:
			adapter.controller.resumeDownload(taskId);
			break;
		case DownloadProvider.STATUS_SUCCESS:
			adapter.activity.showSuccessDialog(item);
			break;
		case DownloadProvider.STATUS_WAITING_TO_RETRY:
		case DownloadProvider.STATUS_FILE_ERROR:
			adapter.controller.restartDownload(taskId);
			break;
		default:
			break;
		}
	}
}
