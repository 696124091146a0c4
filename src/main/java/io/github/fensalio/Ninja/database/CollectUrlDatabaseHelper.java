/*
 * Defines collect_url.db with two tables of identical layout, common_url and error_url, whose rows
 * CollectUrlManager finds by the md5 column and counts; upgrades re-run onCreate, which adds only
 * missing tables.
 */
package io.github.fensalio.Ninja.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CollectUrlDatabaseHelper extends SQLiteOpenHelper {
    public final static int DATABASE_VERSION = 1;
    private final static String DATABASE_NAME = "collect_url.db";

    public CollectUrlDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table if not exists common_url (_id INTEGER primary key autoincrement, url TEXT,md5 TEXT,count INTEGER,typeurl TEXT)");
        db.execSQL("create table if not exists error_url (_id INTEGER primary key autoincrement, url TEXT,md5 TEXT,count INTEGER,typeurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
