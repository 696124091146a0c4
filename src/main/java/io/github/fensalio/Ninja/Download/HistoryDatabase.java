/*
 * Records finished downloads in a local SQLite table. handleDownload reads the title, source URL
 * and file path of one download row from DownloadProvider, then appends them with the current
 * time; clear empties the table. Each call opens the database, makes sure the table exists, does
 * its one write and closes it, so no connection is held between calls.
 */
package io.github.fensalio.Ninja.Download;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 下载完成的记录（history.db）。mode 是打开数据库的 Context 模式，如 Context.MODE_PRIVATE (0)。
 */
public class HistoryDatabase {
    private final Context context;
    private final int mode;

    public HistoryDatabase(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * Called before every access; CREATE TABLE IF NOT EXISTS creates the table on the first call
     * against a fresh database, and later calls do nothing.
     */
    private SQLiteDatabase open() {
        SQLiteDatabase db = context.openOrCreateDatabase("history.db", mode, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS DOWNLOADS (DOWNLOAD_ID integer, TITLE text, URL text, PATH text, TIME integer)");
        return db;
    }

    /**
     * 从 DownloadProvider 读出这次下载，记一行；行已不存在时返回 false。
     */
    public boolean handleDownload(long downloadId) {
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(DownloadProvider.CONTENT_URI, downloadId),
                new String[]{"title", "uri", "_data"}, null, null, null);
        if (cursor == null) {
            return false;
        }
        // Stays null when the cursor has no row, for example when the download row was removed
        // before this ran.
        ContentValues values = null;
        if (cursor.moveToFirst()) {
            values = new ContentValues();
            values.put("DOWNLOAD_ID", downloadId);
            values.put("TITLE", cursor.getString(0));
            values.put("URL", cursor.getString(1));
            values.put("PATH", cursor.getString(2));
            values.put("TIME", System.currentTimeMillis());
        }
        // The cursor is closed before the database is opened, so only one of them is open at a
        // time.
        cursor.close();
        if (values == null) {
            return false;
        }
        SQLiteDatabase db = open();
        // DOWNLOAD_ID has no uniqueness rule, so calling this twice for the same id adds two rows.
        db.insert("DOWNLOADS", null, values);
        db.close();
        return true;
    }

    public void clear() {
        SQLiteDatabase db = open();
        db.delete("DOWNLOADS", null, null);
        db.close();
    }
}
