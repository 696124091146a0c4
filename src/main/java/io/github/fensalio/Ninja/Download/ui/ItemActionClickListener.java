package io.github.fensalio.Ninja.Download.ui;

import android.view.View;

import io.github.fensalio.Ninja.Download.DownloadItem;

/**
 * The state is captured at bind time, so a click acts on the status shown, even if the download
 * has changed since.
 */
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
		case 190:
		case 192:
			adapter.controller.pauseDownload(taskId);
			break;
		case 193:
		case 195:
			adapter.controller.resumeDownload(taskId);
			break;
		case 200:
			adapter.activity.showSuccessDialog(item);
			break;
		case 194:
		case 492:
			adapter.controller.restartDownload(taskId);
			break;
		// Any other status makes the click do nothing.
		default:
			break;
		}
	}
}
