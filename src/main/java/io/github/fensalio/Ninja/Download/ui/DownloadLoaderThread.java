/*
 * Reads every download row from DownloadProvider on a background thread, turns each row into a
 * DownloadItem, and posts the list to the activity's handler with code 1000, where
 * DownloadListHandler groups and shows it. Rows are ordered by the _data column, descending. Each
 * item's checked flag is restored from activity.selectedIds so the selection survives reloads.
 * Each state title is set to the success or running string, which the adapter uses for section
 * headers.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.database.Cursor;
import android.os.Message;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadProvider;
import io.github.fensalio.Ninja.Download.DownloadUtils;

import java.util.ArrayList;

class DownloadLoaderThread extends Thread{
	final DownloadListActivity activity;
	
	DownloadLoaderThread(DownloadListActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		// One load at a time, so the message posted last always holds the newest rows.
		synchronized (DownloadLoaderThread.class) {
			ArrayList items = new ArrayList();
        	DownloadItem item = null;
    	
        	Cursor cursor = activity.context.getContentResolver().query(DownloadProvider.CONTENT_URI, null, null, null, "_data DESC");
        	// getColumnIndexOrThrow throws IllegalArgumentException if the provider's result lacks
        	// any of these columns.
        	int idColumn = cursor.getColumnIndexOrThrow("_id");
            int titleColumn = cursor.getColumnIndexOrThrow("title");
            int statusColumn = cursor.getColumnIndexOrThrow("status");
            int totalBytesColumn = cursor.getColumnIndexOrThrow("total_bytes");
            int currentBytesColumn = cursor.getColumnIndexOrThrow("current_bytes");
            int mimetypeColumn = cursor.getColumnIndexOrThrow("mimetype");
            int lastModColumn = cursor.getColumnIndexOrThrow("lastmod");
            int dataColumn = cursor.getColumnIndexOrThrow("_data");
        
            while(cursor.moveToNext()){
            	item = new DownloadItem();
        	
            	int id = cursor.getInt(idColumn);
            	String title = cursor.getString(titleColumn);
            	long total_bytes = cursor.getLong(totalBytesColumn);
            	long current_bytes = cursor.getLong(currentBytesColumn);
            	String mimetype = cursor.getString(mimetypeColumn);
            	int status = cursor.getInt(statusColumn);
            	long last_mod = cursor.getLong(lastModColumn);
            	String filePath = cursor.getString(dataColumn);
        	
            	item.setId(id);
            	item.setTitle(title);
            	item.setTotalBytes(total_bytes);
            	item.setCurrentBytes(current_bytes);
            	item.setMimeType(mimetype);
            	item.setStatus(status);
            	item.setFilePath(filePath);
            	item.setLastModified(last_mod);
            	item.checked = activity.selectedIds.contains(id);
        	
            	item.setIconRes(DownloadUtils.getFileIcon(filePath));
            	// Every status other than success, including paused and failed, gets the running
            	// title, so all of them fall under one header.
            	if(status==DownloadProvider.STATUS_SUCCESS){
            		item.setStateTitle(activity.getResources().getString(R.string.download_success));
            	}else{
            		item.setStateTitle(activity.getResources().getString(R.string.download_running));
            	}
            	items.add(item);
            }
            // Closed before posting, because the items hold their own field values and no longer
            // need the cursor.
            cursor.close();
        
            // Adapter and view changes happen in the handler, not on this thread.
            Message msg = new Message();
            msg.what = 1000;
            msg.obj = items;
            activity.handler.sendMessage(msg);
		}
	}
}
