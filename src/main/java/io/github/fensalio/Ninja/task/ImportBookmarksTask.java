package io.github.fensalio.Ninja.task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Patterns;

import com.privacy.browser.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 从文本文件导入书签：一行一个，"标题<TAB>网址" 或只有网址（标题即网址）。
 * 已有的网址跳过；文件读不了或没有一行是网址时提示导入失败。
 */
public class ImportBookmarksTask extends AsyncTask<Void, Void, Integer> {
    private final SettingFragment fragment;
    private final Context context;
    private final File file;

    public ImportBookmarksTask(SettingFragment fragment, File file) {
        this.fragment = fragment;
        this.context = fragment.getActivity().getApplicationContext();
        this.file = file;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        BrowserDatabase database = new BrowserDatabase(context);
        database.open(true);
        int valid = 0;
        int added = 0;
        // 每条时间各不相同（按时间更新/删除），文件中靠前的排在前面
        long time = System.currentTimeMillis();
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int tab = line.indexOf('\t');
                String url = line.substring(tab + 1).trim();
                String title = tab < 0 ? url : line.substring(0, tab).trim();
                if (!Patterns.WEB_URL.matcher(url).matches()) {
                    continue;
                }
                valid++;
                if (!database.hasBookmarkUrl(url)
                        && database.addBookmark(new BrowserRecord(title.isEmpty() ? url : title, url, time - added))) {
                    added++;
                }
            }
        } catch (Exception e) {
            valid = 0;
        } finally {
            database.close();
        }
        return valid == 0 ? -1 : added;
    }

    @Override
    protected void onPostExecute(Integer added) {
        if (added < 0) {
            ToastUtil.show(context, R.string.toast_import_bookmarks_failed);
        } else {
            ToastUtil.show(context, context.getString(R.string.toast_import_bookmarks_successful, added));
            fragment.onDatabaseChanged(added > 0);
        }
    }
}
