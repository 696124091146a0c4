/*
 * Base for line-by-line imports. doInBackground opens a writable BrowserDatabase, feeds each line
 * of the file to the subclass's importLine and turns the results into a count of added rows, or -1
 * for failure. onPostExecute turns that number into a toast and tells the SettingFragment whether
 * anything changed.
 */
package io.github.fensalio.Ninja.task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import io.github.fensalio.Ninja.Fragment.SettingFragment;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.database.BrowserDatabase;

/**
 * 从文本文件一行一行导入到数据库。已有的跳过；
 * 文件读不了或没有一行合法时提示导入失败，否则提示导入了几条。
 */
abstract class ImportLinesTask extends AsyncTask<Void, Void, Integer> {
    private final SettingFragment fragment;
    final Context context;
    private final File file;
    private final int failedId;
    private final int successfulId;

    ImportLinesTask(SettingFragment fragment, File file, int failedId, int successfulId) {
        this.fragment = fragment;
        // The application context taken here serves the database and the toasts; the fragment must
        // be attached when the task is built.
        this.context = fragment.getActivity().getApplicationContext();
        this.file = file;
        this.failedId = failedId;
        this.successfulId = successfulId;
    }

    /**
     * 导入一行：不合法返回 -1，已有返回 0，加入了返回 1。added 为此前已加入的条数。
     */
    abstract int importLine(BrowserDatabase database, String line, int added);

    @Override
    protected Integer doInBackground(Void... params) {
        BrowserDatabase database = new BrowserDatabase(context);
        database.open(true);
        int valid = 0;
        int added = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int result = importLine(database, line, added);
                // Example: lines that are already present, junk and new give 0, -1 and 1, so valid
                // is 2, added is 1 and 1 is returned; an empty file or one of only junk returns
                // -1.
                if (result >= 0) {
                    valid++;
                    added += result;
                }
            }
        } catch (Exception e) {
            // Any read or database exception makes the whole import report failure, even if some
            // lines were added before it.
            valid = 0;
        } finally {
            database.close();
        }
        return valid == 0 ? -1 : added;
    }

    @Override
    protected void onPostExecute(Integer added) {
        if (added < 0) {
            ToastUtil.show(context, failedId);
        } else {
            ToastUtil.show(context, context.getString(successfulId, added));
            fragment.onDatabaseChanged(added > 0);
        }
    }
}
