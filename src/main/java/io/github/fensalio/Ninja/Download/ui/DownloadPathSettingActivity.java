/*
 * Shows free and total space for the primary and secondary storage along with the current download
 * path, and opens FileManagerActivity for whichever storage row is tapped. onCreate calls
 * loadStorageInfo once to fill both rows and find downloadPathView. onResume then refreshes the
 * path text every time the screen comes back, which picks up a path saved in FileManagerActivity.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Download.DownloadPathUtils;
import io.github.fensalio.Ninja.custom.CustomProgressbar;
import io.github.fensalio.Ninja.util.StorageUtils;

import java.io.File;

public class DownloadPathSettingActivity extends BaseActivity implements
		View.OnClickListener {
	private Context context;
	private String sdcard0Path;
	private String sdcard1Path;
	private CustomProgressbar sdcard0Progress;
	private CustomProgressbar sdcard1Progress;
	private TextView sdcard0SizeView;
	private TextView sdcard1SizeView;
	private TextView downloadPathView;

	/**
	 * The primary row is filled whenever its path is non-null. The secondary row is shown only
	 * when its path is non-null, exists on disk and reports a total size other than zero.
	 */
	private void loadStorageInfo() {
		this.sdcard0Path = StorageUtils.getPrimaryStoragePath(context);
		this.sdcard1Path = StorageUtils.getSecondaryStoragePath(context);

		LinearLayout sdcard0 = (LinearLayout) findViewById(R.id.storage_sdcard0_layout);
		this.sdcard0SizeView = ((TextView) findViewById(R.id.storage_sdcard0_size_textview));
		this.sdcard0Progress = ((CustomProgressbar) findViewById(R.id.storage_sdcard0_memery_progressbar));
		sdcard0.setOnClickListener(this);
		long sdcard0Free;
		long sdcard0Total;
		String sdcard0FreeText;
		String sdcard0TotalText;
		int sdcard0Percent;
		if (this.sdcard0Path != null) {
			sdcard0Free = StorageUtils.getAvailableSize(sdcard0Path);
			sdcard0Total = StorageUtils.getTotalSize(sdcard0Path);
			sdcard0FreeText = StorageUtils.formatSize(sdcard0Free);
			sdcard0TotalText = StorageUtils.formatSize(sdcard0Total);
			this.sdcard0SizeView.setText(getString(R.string.memory_detail,
					sdcard0FreeText, sdcard0TotalText));
			// Multiplying by 100L before dividing keeps the integer result from dropping to 0. The
			// bar then shows the used share. Example: free 3 and total 8 give 300 / 8 = 37, so the
			// progress is 63. A total of 0 (storage not there) leaves the bar empty.
			if (sdcard0Total != 0) {
				sdcard0Percent = (int) (sdcard0Free * 100L / sdcard0Total);
				this.sdcard0Progress.setProgress(100 - sdcard0Percent);
			}
		}

		LinearLayout sdcard1 = (LinearLayout) findViewById(R.id.storage_sdcard1_layout);
		this.sdcard1SizeView = ((TextView) findViewById(R.id.storage_sdcard1_size_textview));
		this.sdcard1Progress = ((CustomProgressbar) findViewById(R.id.storage_sdcard1_memery_progressbar));
		sdcard1.setOnClickListener(this);

		if ((this.sdcard1Path != null)
				&& (new File(this.sdcard1Path).exists())) {
			sdcard1.setVisibility(View.VISIBLE);
			long sdcard1Free = StorageUtils.getAvailableSize(this.sdcard1Path);
			long sdcard1Total = StorageUtils.getTotalSize(this.sdcard1Path);
			// A zero total hides the row, which also means the percentage division below never
			// runs with a zero divisor.
			if (sdcard1Total != 0L) {
				String sdcard1FreeText = StorageUtils.formatSize(sdcard1Free);
				String sdcard1TotalText = StorageUtils.formatSize(sdcard1Total);
				this.sdcard1SizeView.setText(getString(R.string.memory_detail,
						sdcard1FreeText, sdcard1TotalText));
				int sdcard1Percent = (int) (sdcard1Free * 100L / sdcard1Total);
				this.sdcard1Progress.setProgress(100 - sdcard1Percent);
			} else {
				sdcard1.setVisibility(View.GONE);
			}
		} else {
			sdcard1.setVisibility(View.GONE);
		}

		// Looked up here so that onResume, which runs after onCreate, can set its text.
		downloadPathView = (TextView) findViewById(R.id.download_path_textview);
	}

	@Override
	public void onClick(View src) {
		switch (src.getId()) {
		case R.id.storage_sdcard0_layout:
			Intent intent = new Intent(context, FileManagerActivity.class);
			// The tapped storage root becomes the start path there, and the back key in
			// FileManagerActivity finishes instead of climbing above it.
			intent.putExtra("path", sdcard0Path);
			startActivity(intent);
			break;
		case R.id.storage_sdcard1_layout:
			Intent intent2 = new Intent(context, FileManagerActivity.class);
			intent2.putExtra("path", sdcard1Path);
			startActivity(intent2);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloadpath_setting);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		this.context = this;

		loadStorageInfo();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.setting_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	protected void onResume() {
		super.onResume();
		this.downloadPathView.setText(getResources().getString(
				R.string.download_default_path,
				DownloadPathUtils.getDownloadPath(this.context)));
	}
}
