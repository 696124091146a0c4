/*
 * Holds a URL delivered by intent and waits briefly for a second delivery. onCreate records the
 * URL and schedules HolderTimeoutTask after scheduleDelay milliseconds. If onNewIntent arrives
 * first with the same URL, the holder menu appears. With a different URL, that record goes to
 * HolderService through RecordHolder and the activity finishes. onDestroy cancels the timer, shows
 * a toast if a background load was started, and resets all fields.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Service.HolderService;
import io.github.fensalio.Ninja.View.DialogContextWrapper;
import io.github.fensalio.Ninja.View.TextItemAdapter;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.util.RecordHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HolderActivity extends BaseActivity {

	/**
	 * Milliseconds before HolderTimeoutTask runs; a second intent must arrive within this window
	 * to cancel it.
	 */
	private static final int scheduleDelay = 512;
	BrowserRecord record = null;
	BrowserRecord newRecord = null;
	private Timer timer = null;

	boolean loadedInBackground = false;

	/**
	 * Builds a list dialog from R.array.holder_menu. The item click listener is attached after
	 * show() and, like the cancel listener, is given this activity.
	 */
	private void showHolderMenu() {
		DialogContextWrapper dialogContext = new DialogContextWrapper(this);
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				dialogContext);
		builder.setCancelable(true);
		FrameLayout contentFrameLayout = (FrameLayout) this
				.getLayoutInflater().inflate(R.layout.dialog_list, null, false);
		builder.setView(contentFrameLayout);
		String[] itemsArray = this.getResources().getStringArray(
				R.array.holder_menu);
		List itemList = new ArrayList();
		itemList.addAll(Arrays.asList(itemsArray));
		ListView itemListView = contentFrameLayout
				.findViewById(R.id.dialog_list);
		TextItemAdapter itemAdapter = new TextItemAdapter(this,
				R.layout.dialog_text_item, itemList);
		itemListView.setAdapter(itemAdapter);
		itemAdapter.notifyDataSetChanged();

		final AlertDialog dialog = builder.create();
		dialog.setOnCancelListener(new HolderCancelListener(this));

		dialog.show();

		itemListView
				.setOnItemClickListener(new HolderItemClickListener(this,
						dialog));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a data URI there is nothing to hold, so the activity finishes at once.
		if (this.getIntent() != null && this.getIntent().getData() != null) {
			record = new BrowserRecord();
			record.setTitle(getString(R.string.album_untitled));
			record.setUrl(getIntent().getData().toString());
			record.setTime(System.currentTimeMillis());
			TimerTask timeoutTask = new HolderTimeoutTask(this);
			timer = new Timer();
			timer.schedule(timeoutTask, scheduleDelay);
		} else {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		// Set whenever the record went to HolderService (timeout or onNewIntent).
		if (loadedInBackground) {
			ToastUtil.show(this,
					R.string.toast_load_in_background);
		}
		record = null;
		newRecord = null;
		timer = null;
		loadedInBackground = false;
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Needs the record from onCreate; a later intent without data, or one that arrives when
		// record is null, ends the activity.
		if (intent != null && intent.getData() != null && record != null) {
			// Cancelling stops HolderTimeoutTask, so only this intent's outcome applies.
			if (timer != null) {
				timer.cancel();
			}
			newRecord = new BrowserRecord();
			newRecord.setTitle(getString(R.string.album_untitled));
			newRecord.setUrl(intent.getData().toString());
			newRecord.setTime(System.currentTimeMillis());

			// Example: opening the same link twice within 512 ms brings up the menu, while a
			// different link goes to the service instead.
			if (record.getUrl().equals(newRecord.getUrl())) {
				showHolderMenu();
			} else {
				Intent serviceIntent = new Intent(this, HolderService.class);
				// The record is stored before startService is called, and loadedInBackground is
				// set before finish so onDestroy shows the toast.
				RecordHolder.setRecord(newRecord);
				startService(serviceIntent);
				loadedInBackground = true;
				finish();
			}
		} else {
			finish();
		}
	}

}
