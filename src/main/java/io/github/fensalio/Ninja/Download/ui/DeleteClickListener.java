/*
 * Opens a confirmation dialog for deleting one download, then closes the activity's popup. The
 * inflated dialog view is kept on the activity so that the handler built by
 * createDeleteItemListener can read its checkbox when the delete button is pressed.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.app.AlertDialog;
import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;

class DeleteClickListener implements View.OnClickListener{
	private final DownloadItem item;
	final DownloadListActivity activity; 
	
	DeleteClickListener(DownloadListActivity activity,DownloadItem item){
		this.activity=activity;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		activity.deleteDialogView = View.inflate(activity.context, R.layout.download_delete_message,null);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		// The title string is formatted with a count of 1 because this path deletes a single item.
		builder.setTitle(activity.getResources().getString(R.string.delete_local_title, 1)).setView(activity.deleteDialogView)
			   .setNegativeButton(R.string.delete_local_delete, activity.createDeleteItemListener(item))
			   .setPositiveButton(R.string.delete_local_cancle, null)
			   .show();
		activity.dismissPopup();
	}
}
