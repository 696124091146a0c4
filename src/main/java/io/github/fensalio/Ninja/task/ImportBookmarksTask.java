/*
 * Supplies the per-line rule for bookmark import to ImportLinesTask: each line is split at its
 * first tab into title and url, checked against Patterns.WEB_URL, and added only if that url is
 * not yet bookmarked.
 */
package io.github.fensalio.Ninja.task;

import android.util.Patterns;

import com.privacy.browser.R;

import java.io.File;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 从文本文件导入书签：一行一个，"标题<TAB>网址" 或只有网址（标题即网址）。
 * 已有的网址跳过；文件读不了或没有一行是网址时提示导入失败。
 */
public class ImportBookmarksTask extends ImportLinesTask {
    // 每条时间各不相同（按时间更新/删除），文件中靠前的排在前面
    private final long time = System.currentTimeMillis();

    public ImportBookmarksTask(SettingFragment fragment, File file) {
        super(fragment, file, R.string.toast_import_bookmarks_failed, R.string.toast_import_bookmarks_successful);
    }

    @Override
    int importLine(BrowserDatabase database, String line, int added) {
        // With no tab, indexOf gives -1, so substring(0) takes the whole line as the url.
        int tab = line.indexOf('\t');
        String url = line.substring(tab + 1).trim();
        String title = tab < 0 ? url : line.substring(0, tab).trim();
        if (!Patterns.WEB_URL.matcher(url).matches()) {
            return -1;
        }
        // Each record's time is the shared start time minus the count added so far: the first
        // added line gets time, the second time - 1, and so on.
        return !database.hasBookmarkUrl(url)
                && database.addBookmark(new BrowserRecord(title.isEmpty() ? url : title, url, time - added)) ? 1 : 0;
    }
}
