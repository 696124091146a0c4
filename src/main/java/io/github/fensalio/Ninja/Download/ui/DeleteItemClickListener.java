/*
 * Runs when the single-item delete dialog is confirmed. It reads the checkbox from the view that
 * DeleteClickListener stored on the activity and passes the checkbox state with the item to
 * deleteDownload.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;

class DeleteItemClickListener implements DialogInterface.OnClickListener{
	private final DownloadItem item;
	final DownloadListActivity activity;
	
	DeleteItemClickListener(DownloadListActivity activity,DownloadItem item){
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CheckBox checkBox = (CheckBox) activity.deleteDialogView.findViewById(R.id.check_box);
	    activity.deleteDownload(item,checkBox.isChecked());
	}
}
