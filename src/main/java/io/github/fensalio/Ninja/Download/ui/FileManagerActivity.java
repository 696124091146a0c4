/*
 * Lets the user browse the directories below a start path and save one of them as the download
 * path. Each navigation step sets currentPath and starts a new Thread on this Runnable. Its run
 * method lists the subdirectories into files and then sends message 0 to FileManagerHandler.
 * listDirectories also records loadedPath, and the OK button saves loadedPath, so the saved value
 * is the last directory listed rather than currentPath.
 */
package io.github.fensalio.Ninja.Download.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BaseActivity;
import io.github.fensalio.Ninja.Download.DownloadPathUtils;
import io.github.fensalio.Ninja.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class FileManagerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, Runnable {
	Context context;
	ListView fileList;
	FileListAdapter fileAdapter;
	TextView pathView;
	ArrayList files;
	/**
	 * The directory most recently listed. It is written on the worker thread and read when OK is
	 * pressed.
	 */
	String loadedPath = "";
	String currentPath = "";
	private String startPath = null;
	private Button okButton;
	Handler handler = new FileManagerHandler(this);

	private void initViews() {
		this.fileList = ((ListView) findViewById(R.id.file_list));
		this.fileList.setEmptyView(findViewById(R.id.file_list_empty));
		this.fileList.setOnItemClickListener(this);
		this.pathView = ((TextView) findViewById(R.id.file_path_textview));
		this.okButton = ((Button) findViewById(R.id.btn_ok));
		this.okButton.setOnClickListener(this);
	}

	/**
	 * Keeps only the directories, copying each one's name, absolute path and directory flag. A
	 * null result from StorageUtils.listFiles gives an empty list.
	 */
	public ArrayList listDirectories(String path) {
		this.loadedPath = path;
		ArrayList directories = new ArrayList();
		File[] files = StorageUtils.listFiles(new File(path));
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					FileItem fileItem = new FileItem(this);
					fileItem.name = file.getName();
					fileItem.path = file.getAbsolutePath();
					fileItem.isDirectory = file.isDirectory();
					directories.add(fileItem);
				}
			}
		}

		return directories;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_ok:
			DownloadPathUtils.setDownloadPath(this.context, this.loadedPath);
			finish();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_file_manager);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.context = this;
		initViews();
		this.currentPath = getIntent().getStringExtra("path");
		this.startPath = getIntent().getStringExtra("path");
		new Thread(this).start();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.setting_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		FileItem item = (FileItem) parent.getItemAtPosition(position);
		if (item.isDirectory) {
			this.currentPath = item.path;
			new Thread(this).start();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key moves up one level and lists again, until currentPath equals startPath; there
		// the activity finishes instead. Example: starting at /a and standing in /a/b/c, two
		// presses reach /a and the third finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.currentPath.equals(this.startPath)) {
				this.currentPath = new File(this.currentPath).getParent();
				new Thread(this).start();
				return true;
			}

			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
		}
		return true;
	}

	public synchronized void run() {
		this.files = listDirectories(this.currentPath);
		this.handler.sendEmptyMessage(0);
	}
}
