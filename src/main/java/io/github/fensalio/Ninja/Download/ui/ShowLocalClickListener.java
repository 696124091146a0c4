/*
 * Shows a dialog with the item's file path and a single return button, then dismisses the
 * activity's popup.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.app.AlertDialog;
import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;

class ShowLocalClickListener implements View.OnClickListener{
	private final DownloadItem item;
	final DownloadListActivity activity;
	
	ShowLocalClickListener(DownloadListActivity activity,DownloadItem item){
		this.activity=activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(R.string.show_download_local_title)
					.setMessage(item.getFilePath())
					.setNegativeButton(R.string.show_download_return, null)
					.show();
		// Runs right after show() returns, so the popup closes while the path dialog stays open.
		activity.dismissPopup();
	}
}
