/*
 * Shows the whitelist entries, loaded once from BrowserDatabase, with an edit field and button for
 * adding an entry and a menu item for clearing all entries. The loaded list is the same object the
 * WhitelistAdapter holds, so any change to it must be followed by notifyDataSetChanged before the
 * list redraws. The keyboard is raised for the edit field when the screen opens and hidden on
 * every pause.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.privacy.browser.R;

import java.util.List;

import io.github.fensalio.Ninja.dialog.ShortcutHandler;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.View.WhitelistAdapter;

public class WhitelistActivity extends BaseActivity
{
	List whitelist;
	WhitelistAdapter adapter;
	
	private void hideKeyboard(View view)
	{
		view.clearFocus();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyboard(View view)
	{
		view.requestFocus();
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whitelist);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		BrowserDatabase database = new BrowserDatabase(this);
		database.open(false);
		whitelist = database.getWhitelist();
		database.close();
		ListView whitelistView = findViewById(R.id.whitelist);	
		// When the adapter holds no entries, ListView shows the whitelist_empty view in place of
		// the list.
		whitelistView.setEmptyView(findViewById(R.id.whitelist_empty));
		
		adapter = new WhitelistAdapter(this, R.layout.whitelist_item, whitelist);
		whitelistView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		EditText input = findViewById(R.id.whilelist_edit);
		// The add listener gets the EditText itself rather than its text, so it reads the current
		// text on each click.
		showKeyboard(input);
		((Button)findViewById(R.id.whilelist_add)).setOnClickListener(new WhitelistAddClickListener(this, input));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.whilelist_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch(item.getItemId())
		{
		default:
			break;

		case android.R.id.home: 
			finish();
			break;

		case R.id.whitelist_menu_clear: 
			(new ShortcutHandler(this)).clear();
			// The in-memory list is emptied after ShortcutHandler.clear(). Because the adapter
			// holds this same list, the empty view appears without reloading from the database.
			whitelist.clear();
			adapter.notifyDataSetChanged();
			break;
		}
		return true;
	}

	

	@Override
	public void onPause()
	{
		// Hides the keyboard before the pause is passed on, pairing with the showKeyboard call in
		// onCreate.
		hideKeyboard(findViewById(R.id.whilelist_edit));
		super.onPause();
	}
}
