/*
 * Caches one download row's child views so a recycled row can be rebound without repeated
 * findViewById calls. DownloadListAdapter.getView fills the fields it uses when it inflates a row
 * and stores the holder as the row's tag.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadViewHolder{
	public ImageView stateIcon;
	public Button spareButton;
	public TextView spareText;
	public TextView spareLabel;
	public TextView sizeCurrentText;
	public TextView sizeText;
	public ProgressBar progressBar;
	public ImageView iconImage;
	public CheckBox checkBox;
	public TextView titleText;
	public TextView statusText;
	public TextView titleState;
    public View placeholderView;
	final DownloadListAdapter adapter;
	
	public DownloadViewHolder(DownloadListAdapter adapter) {
		this.adapter = adapter;
	}
}
