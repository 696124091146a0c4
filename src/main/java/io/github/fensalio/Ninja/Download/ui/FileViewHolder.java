/*
 * Caches the name TextView of one file row so FileListAdapter can reuse it.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.widget.TextView;

class FileViewHolder{
	TextView nameText;
	final FileListAdapter adapter;
	
	FileViewHolder(FileListAdapter adapter){
		this.adapter = adapter;
	}
}
