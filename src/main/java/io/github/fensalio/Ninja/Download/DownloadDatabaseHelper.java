/*
 * Creates the single downloads table in downloads.db at schema version 1; DownloadProvider reads
 * and writes it.
 */
package io.github.fensalio.Ninja.Download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * downloads.db：一行一个下载，列名与 DownloadLoaderThread 读取的相同。total_bytes 为 -1 表示大小未知。
 */
class DownloadDatabaseHelper extends SQLiteOpenHelper {
    DownloadDatabaseHelper(Context context) {
        super(context, "downloads.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // current_bytes starts at 0, and DownloadThread reads it to decide whether to resume.
        db.execSQL("CREATE TABLE downloads (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
                + " status INTEGER, total_bytes INTEGER DEFAULT -1, current_bytes INTEGER DEFAULT 0,"
                + " mimetype TEXT, lastmod INTEGER, _data TEXT, notificationpackage TEXT)");
    }

    /**
     * Only version 1 exists, so there is nothing to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
