/*
 * Deletes each selected download once the batch delete dialog is confirmed, then clears the
 * selection and reloads the list. Every item uses the same checkbox state, read from the dialog
 * view stored on the activity.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteSelectedClickListener implements DialogInterface.OnClickListener{
	final DownloadListActivity activity;
	private final ArrayList selectedItems;
	
	DeleteSelectedClickListener(DownloadListActivity activity,ArrayList items){
		this.activity = activity;
		this.selectedItems = items;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Read once before the loop, so one choice applies to every item in the batch.
		CheckBox checkBox = (CheckBox) activity.deleteDialogView.findViewById(R.id.check_box);
		
		DownloadItem item;
		for (Iterator iterator = selectedItems.iterator(); iterator.hasNext();) {
		    item = (DownloadItem)iterator.next();
			activity.deleteDownload(item,checkBox.isChecked());
		}
		
		activity.clearSelection();
		activity.refreshList();
	}
}
