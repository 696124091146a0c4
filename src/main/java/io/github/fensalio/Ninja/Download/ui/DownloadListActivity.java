/*
 * Shows the download list and lets the user open finished files, check rows in an edit mode and
 * delete them, or open the download path settings. onCreate builds a DownloadController, sets up
 * the views and starts a DownloadLoaderThread. A DownloadObserver listens on
 * DownloadProvider.CONTENT_URI only between onResume and onPause. Edit mode is held in the
 * "isEdit" flag of the "downloadmanager" preferences, and onItemClick reads that flag to decide
 * whether a tap opens a file. enterEditMode and exitEditMode use menu items that exist only after
 * onCreateOptionsMenu has run.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Download.DownloadItem;
import io.github.fensalio.Ninja.Download.DownloadProvider;
import io.github.fensalio.Ninja.Download.DownloadSelectionListener;
import io.github.fensalio.Ninja.Download.DownloadUtils;
import io.github.fensalio.Ninja.Download.manager.DownloadController;
import io.github.fensalio.Ninja.util2.EventTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class DownloadListActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		DownloadSelectionListener {
	private static final String TAG = "DOWNLOADLIST_ACTIVITY";
	
	TitledListView listView;
	// selected check box
	private ArrayList checkedItems;
	public static final int REQUEST_CODE = 1000;

	/**
	 * Created with the activity but registered only in onResume and unregistered in onPause, so it
	 * hears content changes only while the activity is in the foreground.
	 */
	private DownloadObserver observer = new DownloadObserver(this);

	Handler handler = new DownloadListHandler(this);

	private DownloadController downloadManager;

	ArrayList downloadItems;
	ArrayList unfinishedItems;
	ArrayList finishedItems;
	DownloadListAdapter adapter;
	// default path save button
	private RelativeLayout pathLayout;
	// delete botton
	private RelativeLayout deleteLayout;
	private SharedPreferences preferences;
	View emptyView;
	Context context;
	/**
	 * Ids of the checked rows, kept by onItemChecked. Its size decides whether the delete
	 * dialog opens and is also the count shown in the dialog's title.
	 */
	Set selectedIds = new HashSet();
	private ActionBar actionBar;
	private MenuItem doneItem;
	private MenuItem selectItem;
	private MenuItem editItem;
	private AlertDialog successDialog;
	View deleteDialogView;

	private DialogInterface.OnClickListener createDeleteListener(final ArrayList checkedItems) {
		return new DeleteSelectedClickListener(this, checkedItems);
	}

	/**
	 * Chooses between two DownloadController calls for one item. deleteFiles runs only when the
	 * status is 200 or 492, a local URI is set, deleteFile is true and the URI's path lies under
	 * the external storage directory. In every other case the item goes to remove by id.
	 */
	void deleteDownload(DownloadItem item, boolean deleteFile) {
		int status = item.getStatus();
		boolean finished = (status == DownloadProvider.STATUS_SUCCESS) || (status == DownloadProvider.STATUS_FILE_ERROR);
		String filename = item.getLocalUri();
		// Example: a finished item stored under external storage with deleteFile true goes to
		// deleteFiles, while the same item with deleteFile false goes to remove.
		if (((!finished) || (filename == null) || (!deleteFile)
				|| (!Uri.parse(filename).getPath()
						.startsWith(Environment.getExternalStorageDirectory().getPath())))) {
			this.downloadManager.remove(item.getId());
		} else {
			this.downloadManager.deleteFiles(new long[] { item.getId() });
		}
	}

	final DialogInterface.OnClickListener createDeleteItemListener(
			DownloadItem item) {
		return new DeleteItemClickListener(this, item);
	}

	/**
	 * Needs context and downloadManager to be set already, because the preferences lookup and the
	 * new adapter use them; onCreate assigns both before calling this.
	 */
	private void initViews() {
		setContentView(R.layout.download_list);
		setTitle(getText(R.string.download_title));
		pathLayout = findViewById(R.id.layout_bottom);
		deleteLayout = findViewById(R.id.layout_bottom2);
		preferences = context.getSharedPreferences("downloadmanager",
				Context.MODE_PRIVATE);
		// Resets edit mode each time the views are built, so a flag left true earlier cannot stop
		// onItemClick from opening files.
		preferences.edit().putBoolean("isEdit", false).commit();
		deleteLayout.setVisibility(View.GONE);
		pathLayout.setVisibility(View.VISIBLE);
		listView = (TitledListView) findViewById(R.id.size_ordered_list);
		listView.setOnItemClickListener(this);
		emptyView = findViewById(R.id.empty);
		if (adapter == null) {
			adapter = new DownloadListAdapter(new ArrayList(), context,
					downloadManager, this);
			adapter.setListener(this);
		}
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		// bottom buttons: download path settings and delete selected
		findViewById(R.id.layout_bottom).setOnClickListener(this);
		findViewById(R.id.layout_bottom2).setOnClickListener(this);
	}

	final void clearSelection() {
		selectedIds.clear();
	}

	final void refreshList() {
		new DownloadLoaderThread(this).start();
	}

	/**
	 * Swaps the edit item for the done and select items, and shows the delete bar in place of the
	 * path bar. It then stores isEdit true before asking the adapter to redraw.
	 */
	private void enterEditMode() {
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle("");
		doneItem.setVisible(true);
		selectItem.setVisible(true);
		editItem.setVisible(false);

		deleteLayout.setVisibility(View.VISIBLE);
		pathLayout.setVisibility(View.GONE);

		preferences.edit().putBoolean("isEdit", true).commit();

		adapter.notifyDataSetChanged();
	}

	/**
	 * Reverses enterEditMode. It also resets the select item's title and clears the adapter's
	 * selection, so the next edit session starts with nothing checked in the adapter.
	 */
	final void exitEditMode() {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("下载");
		doneItem.setVisible(false);
		selectItem.setVisible(false);
		editItem.setVisible(true);

		deleteLayout.setVisibility(View.GONE);
		pathLayout.setVisibility(View.VISIBLE);

		preferences.edit().putBoolean("isEdit", false).commit();
		selectItem.setTitle(R.string.select_all);
		adapter.selectAll(false);

		adapter.notifyDataSetChanged();

	}

	public void dismissPopup() {
		if ((this.successDialog != null) && (this.successDialog.isShowing())) {
			this.successDialog.dismiss();
		}
	}

	/**
	 * The two buttons in the custom layout are both bound to info. The dialog is kept in
	 * successDialog so that dismissPopup can close it later.
	 */
	public void showSuccessDialog(DownloadItem info) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.download_dialog_success,
				null);

		TextView deleteButton = dialogView.findViewById(R.id.delete_local);

		TextView showDownload = (TextView) dialogView
				.findViewById(R.id.show_download_local);

		showDownload.setOnClickListener(new ShowLocalClickListener(this, info));
		deleteButton.setOnClickListener(new DeleteClickListener(this, info));

		successDialog = builder.create();
		successDialog.setView(dialogView, 0, 0, 0, 0);
		successDialog.show();
	}

	/**
	 * Selection callback for the adapter, which was registered in initViews. Ids are boxed
	 * Integers, so adding a duplicate or removing an id that is not there leaves the set
	 * unchanged.
	 */
	@Override
	public void onItemChecked(boolean checked, int id) {
		if (this.selectedIds == null) {
			this.selectedIds = new HashSet();
		}
		if (checked)
			this.selectedIds.add(id);
		else
			this.selectedIds.remove(id);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_bottom:
			EventTracker.trackEvent(context, EventTracker.mainPageLabel,
					"menu_download_defalutDownloadAddress");
			startActivity(new Intent(context, DownloadPathSettingActivity.class));
			break;
		case R.id.layout_bottom2:
			// With no checked rows this case does nothing. Otherwise the negative button carries
			// the delete listener bound to the checked items, the positive button only closes the
			// dialog, and the title shows the checked count.
			if (this.selectedIds.size() > 0) {
				checkedItems = adapter.getSelectedItems();
				deleteDialogView = View.inflate(context,
						R.layout.download_delete_message, null);

				new AlertDialog.Builder(context)
						.setTitle(getResources().getString(R.string.delete_local_title, selectedIds.size()))
						.setView(deleteDialogView)
						.setNegativeButton(R.string.delete_local_delete, createDeleteListener(checkedItems))
						.setPositiveButton(R.string.delete_local_cancle, null).show();
			}
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		downloadManager = new DownloadController(getContentResolver(),
				getPackageName());
		downloadManager.setShowAllDownloads(true);
		// Configure the action bar.
		actionBar = getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("下载");

		initViews();

		new DownloadLoaderThread(this).start();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.download_menu, menu);

		// These three items can be used only from this point on. enterEditMode, exitEditMode and
		// the select toggle call methods on them.
		selectItem = menu.findItem(R.id.menu_select);
		doneItem = menu.findItem(R.id.menu_done);
		editItem = menu.findItem(R.id.menu_edit);

		return super.onCreateOptionsMenu(menu);

	}

	/**
	 * common listener on list view.
	 */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The tapped item opens only when its status counts as completed, edit mode is off, and
		// its file path is set and exists on disk; otherwise the tap does nothing.
		DownloadItem info = (DownloadItem) parent.getItemAtPosition(position);
		if (DownloadProvider.isStatusCompleted(info.status)
				&& !this.preferences.getBoolean("isEdit", false)
				&& info.filePath != null) {
			if (new File(info.filePath).exists()) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(info.filePath)),
						DownloadUtils.getMimeType(new File(info.filePath).getName(), info.mimeType));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The MIME type comes from the file name and the stored mimeType. If no app can
				// handle the intent, the exception is only printed and the tap has no effect.
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}

		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.menu_select:
			// The toggle takes its state from the menu title. If the title shows the deselect
			// text, all rows are unselected and the title goes back to select all; otherwise all
			// rows are selected and the title becomes deselect.
			if (this.selectItem.getTitle().toString().trim()
					.equals(context.getResources().getString(R.string.deselect))) {
				selectItem.setTitle(R.string.select_all);
				adapter.selectAll(false);
			} else {
				selectItem.setTitle(R.string.deselect);
				adapter.selectAll(true);
			}
			break;
		case R.id.menu_done:
			exitEditMode();
			break;
		case R.id.menu_edit:
			enterEditMode();
			break;
		}
		return true;
	}

	protected void onPause() {
		super.onPause();
		context.getContentResolver().unregisterContentObserver(observer);
	}

	protected void onResume() {
		super.onResume();
		context.getContentResolver().registerContentObserver(
				DownloadProvider.CONTENT_URI, true, observer);
		// changes made while another screen was in front were not heard
		refreshList();
	}

	public void onScroll(AbsListView list, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if ((downloadItems == null) || (downloadItems.size() == 0)) {
			((TitledListView) list).setTitleText(
					getResources().getString(R.string.completed) + " " + 0);
			return;
		}
		// With at least two items, the header is pushed up when the first visible row and the row
		// after it have different group titles. Otherwise it is pinned with the first row's group
		// title.
		if (downloadItems.size() >= 2) {
			if (firstVisibleItem + 1 < downloadItems.size()
					&& !((DownloadItem) downloadItems.get(firstVisibleItem)).getGroupTitle().equals(
					((DownloadItem) downloadItems.get(firstVisibleItem + 1)).getGroupTitle()))
				((TitledListView) list).scrollTitle();
			else {
				((TitledListView) list)
						.showTitle(((DownloadItem) downloadItems.get(firstVisibleItem))
								.getGroupTitle());
			}
		}
		// The first unfinishedItems.size() rows are treated as downloads in progress. Example:
		// with 3 downloading and 5 completed items, firstVisibleItem 2 shows the downloading label
		// with 3, and firstVisibleItem 3 shows the completed label with 5.
		if (firstVisibleItem >= unfinishedItems.size())
			((TitledListView) list).setTitleText(
					getResources().getString(R.string.completed) + " " + finishedItems.size());
		else if (firstVisibleItem < unfinishedItems.size())
			((TitledListView) list).setTitleText(
					getResources().getString(R.string.downloading) + " " + unfinishedItems.size());
		((TitledListView) list).showTitleView();
	}

	public void onScrollStateChanged(AbsListView absListView, int scrollState) {
	}
}
