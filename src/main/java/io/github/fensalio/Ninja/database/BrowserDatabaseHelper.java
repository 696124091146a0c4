/*
 * Creates the four tables that BrowserDatabase uses, in Ninja3.db; none of them has a primary key
 * or unique constraint, so duplicate rows can exist.
 */
package io.github.fensalio.Ninja.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BrowserDatabaseHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "Ninja3.db";

    public BrowserDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS BOOKMARKS ( TITLE text, URL text, TIME integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS HISTORY ( TITLE text, URL text, TIME integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS WHITELIST ( DOMAIN text)");
        db.execSQL("CREATE TABLE IF NOT EXISTS HOTWORDS ( TITLE text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade re-runs onCreate, whose IF NOT EXISTS statements add only missing tables and
        // leave existing tables and rows unchanged.
        onCreate(db);
    }
}
