/*
 * Receives the rows read by DownloadLoaderThread as message code 1000, on the looper of the thread
 * that created this handler. It reorders the rows so unfinished downloads come before finished
 * ones, installs them in the adapter with matching counts, and switches between the empty view and
 * the list. The order matters because the adapter draws a section header only where the state
 * title changes between neighbouring rows.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadProvider;

import java.util.ArrayList;
import java.util.Iterator;

class DownloadListHandler extends Handler{
	final DownloadListActivity activity;
	
	DownloadListHandler(DownloadListActivity activity){
		super();
		this.activity = activity;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1000:
				activity.downloadItems = (ArrayList<DownloadItem>) msg.obj;
				// Only STATUS_SUCCESS counts as finished; every other status, errors included,
				// goes into the unfinished list.
				activity.finishedItems = new ArrayList<DownloadItem>();
				activity.unfinishedItems = new ArrayList<DownloadItem>();
				for (Iterator<DownloadItem> iterator = activity.downloadItems.iterator(); iterator
						.hasNext();) {
					DownloadItem item = iterator.next();
					if (item.getStatus() == DownloadProvider.STATUS_SUCCESS)
						activity.finishedItems.add(item);
					else {
						activity.unfinishedItems.add(item);
					}
				}
				// A new list is built instead of sorting in place, and each group keeps the
				// loader's row order.
				activity.downloadItems = new ArrayList<DownloadItem>();
				activity.downloadItems.addAll(activity.unfinishedItems);
				activity.downloadItems.addAll(activity.finishedItems);
				
				activity.adapter.setItems(activity.downloadItems);
				activity.adapter.setCounts(activity.unfinishedItems.size(),activity.finishedItems.size());
				activity.adapter.notifyDataSetChanged();
				
				if(activity.downloadItems==null||activity.downloadItems.size()==0){
					activity.emptyView.setVisibility(View.VISIBLE);
				}else{
					activity.emptyView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);
				}
				
			break;
			default:
				break;
		}
	}
	
	
}
