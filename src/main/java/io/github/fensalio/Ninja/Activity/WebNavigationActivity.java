/*
 * Lists the saved browser records and marks each one whose URL is already among the URLs returned
 * by WebsiteManager.getWebsiteUrls. It also offers a button to go to bookmarks and a button that
 * opens a dialog for adding a URL by hand. onCreate must set the layout before bindButtons and
 * loadRecordList run, because both look up views in that layout. Leaving by the up arrow or the
 * back key sets result code 1000 before finishing, which tells the caller this screen was closed.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import java.util.ArrayList;
import java.util.List;

import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;

public class WebNavigationActivity extends BaseActivity{

	private void bindButtons()
	{
		Button btnToBookmarks= findViewById(R.id.btn_to_bookmarks);
		Button btnAddUrl=findViewById(R.id.btn_add_url);
		
		btnToBookmarks.setOnClickListener(new WebNavigationBookmarksClickListener(this));
	    btnAddUrl.setOnClickListener(new WebNavigationClickListener(this));
	}
	
	private void loadRecordList()
	{
		// The database is opened with false passed to open, read once and then closed right away;
		// the list it returns is the one the adapter keeps.
		BrowserDatabase db=new BrowserDatabase(this);
		db.open(false);

		List<BrowserRecord> records=db.getHistory();
		db.close();
		
		ArrayList<String> addedUrls=WebsiteManager.getInstance().getWebsiteUrls(this);
		
		//标识是否已添加
		for(int i=0;i<records.size();i++)
		{
			// Every record is set to true or false, so a record never keeps an old added flag.
			// List.contains matches with equals on the exact URL string, so a URL that differs
			// only by a trailing slash counts as not added.
			if(addedUrls.contains(records.get(i).getUrl()))
			{
				records.get(i).setSelected(true);
			}
			else
			{
				records.get(i).setSelected(false);
			}
		}
		
		//根据网站记录列表及其是否已添加的标识构造ListView
		ListView listView = findViewById(R.id.record_list);
		listView.setEmptyView((TextView)findViewById(R.id.record_list_empty));
		listView.setAdapter(new WebNavigationBookmarkAdapter(this, this,  
				R.layout.add_website_item, records));
	}
	
	//显示添加URL的对话框
    protected void showAddUrlDialog()
    {
    	View view=LayoutInflater.from(this).inflate(R.layout.add_url_edit_layout, null);
    	final EditText nameEditText=view.findViewById(R.id.edittext_name);
    	final EditText urlEditText=view.findViewById(R.id.edittext_url);
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
    	builder.setTitle(R.string.add_url);
    	builder.setView(view);
    	// The listener gets the EditText objects rather than their text, so it reads what the user
    	// typed at the moment the button is pressed.
    	builder.setNeutralButton(R.string.add_website, new WebNavigationAddUrlDialogListener(this, urlEditText, nameEditText));
    	AlertDialog dialog=builder.create();
    	dialog.show();
    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_add_website_layout);
		
		bindButtons();
		loadRecordList();
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            	setResult(1000);
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            	setResult(1000);
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
