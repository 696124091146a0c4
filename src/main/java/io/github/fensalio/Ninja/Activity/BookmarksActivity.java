/*
 * Lists stored bookmarks with a check state. Each record is marked selected when its URL appears
 * in WebsiteManager's website URLs, and the list is then bound through BookmarksAdapter with a
 * view shown when the list is empty.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.database.WebsiteManager;

import java.util.ArrayList;
import java.util.List;

public class BookmarksActivity extends BaseActivity {
    private void loadBookmarks() {
        BrowserDatabase database = new BrowserDatabase(this);
        database.open(false);
        List<BrowserRecord> bookmarks = database.getBookmarks();
        database.close();

        ArrayList<String> websiteUrls = WebsiteManager.getInstance().getWebsiteUrls(this);
        // Every record gets an explicit selected value, true or false, so any state it carried
        // from the database is overwritten.
        for (int i = 0; i < bookmarks.size(); i++) {
            if (websiteUrls.contains(bookmarks.get(i).getUrl())) {
                bookmarks.get(i).setSelected(true);
            } else {
                bookmarks.get(i).setSelected(false);
            }
        }

        ListView recordList = findViewById(R.id.record_list);
        TextView emptyBookmarks = findViewById(R.id.record_list_empty);
        // The empty text view is shown whenever the adapter has no rows.
        recordList.setEmptyView(emptyBookmarks);

        BookmarksAdapter adapter = new BookmarksAdapter(this, this, R.layout.add_website_item, bookmarks);
        recordList.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        loadBookmarks();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Returns true for every item: the home button finishes the activity, and any other item is
     * consumed without action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }

        return true;
    }
}
