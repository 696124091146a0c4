package io.github.fensalio.Ninja.Download.ui;

import android.os.Handler;
import android.os.Message;

import com.privacy.browser.R;

class FileManagerHandler extends Handler{
	final FileManagerActivity activity;
	
	FileManagerHandler(FileManagerActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Message 0 rebuilds the adapter from activity.files and updates the path label. Other
		// messages are ignored.
		switch (msg.what) {
			case 0:
				activity.fileAdapter = new FileListAdapter(activity, activity.context, activity.files);
				activity.fileList.setAdapter(activity.fileAdapter);
				activity.pathView.setText(activity.getString(R.string.folder_path, activity.currentPath));
		}
	}
}
