/*
 * Toggles a download row's checked flag on each checkbox tap and reports the new state with the
 * item id.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.view.View;

import io.github.fensalio.Ninja.Download.DownloadItem;

class CheckBoxClickListener implements View.OnClickListener{
	private final DownloadItem item;
	final DownloadListAdapter adapter;
	
	CheckBoxClickListener(DownloadListAdapter adapter,DownloadItem item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View v) {
		item.checked = !item.checked;
		// The adapter's listener must be set through setListener before any tap reaches here.
		adapter.listener.onItemChecked(item.checked, item.id);
	}
}
