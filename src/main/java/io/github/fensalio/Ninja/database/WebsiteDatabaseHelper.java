/*
 * Creates website.db with a single website table of autoincrement id, title, URL and icon blob;
 * upgrades re-run onCreate, whose IF NOT EXISTS leaves existing rows in place.
 */
package io.github.fensalio.Ninja.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WebsiteDatabaseHelper extends SQLiteOpenHelper {
    public final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "website.db";

    public WebsiteDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists website (_id INTEGER primary key autoincrement, title TEXT,url TEXT,icon BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
