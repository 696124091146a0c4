/*
 * Counts how often URLs are recorded, in two tables of collect_url.db: one for ordinary URLs with
 * a type string and one for error URLs. One lazily created instance serves all callers, and its
 * methods are synchronized on it, so reads and writes run one at a time. Each method builds its
 * own helper, opens a writable database and closes the cursor, database and helper in finally.
 * Rows are keyed by the value Md5Utils.md5 returns for the URL, so recording the same URL again
 * raises its count instead of adding a row.
 */
package io.github.fensalio.Ninja.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.github.fensalio.Ninja.helper.Md5Utils;

import java.util.ArrayList;

public class CollectUrlManager {

    private static CollectUrlManager instance = null;

    /**
     * Creates the shared instance on first use; the static synchronized lock stops two first
     * callers from each building one.
     */
    public synchronized static CollectUrlManager getInstance() {
        if (instance == null) {
            instance = new CollectUrlManager();
        }
        return instance;
    }

    /**
     * Returns a CollectedUrl for every error_url row, in table order. The typeurl column is not
     * read, so getTypeUrl stays null. An exception inside the loop is printed, and the rows read
     * so far are returned.
     */
    public synchronized ArrayList getErrorUrls(Context ctx) {
        Cursor cursor = null;
        ArrayList errorUrls = new ArrayList();
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from error_url", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CollectedUrl collectedUrl = new CollectedUrl();
                    collectedUrl.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    collectedUrl.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    collectedUrl.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    errorUrls.add(collectedUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
        return errorUrls;
    }

    /**
     * Updates or inserts by key: if a row with the URL's md5 exists, its count is read and written
     * back plus one; otherwise a row with count 1 is inserted. Recording the same URL three times
     * leaves one row with count 3. SQL errors are printed and swallowed.
     */
    public synchronized void recordErrorUrl(Context ctx, String url) {

        String md5;
        Cursor cursor = null;
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            md5 = Md5Utils.md5(url);
            cursor = db.rawQuery("select * from error_url where md5=? ", new String[]{md5});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                db.execSQL("update error_url set count=? where md5=?", new Object[]{cursor.getInt(cursor.getColumnIndex("count")) + 1, md5});
            } else {
                db.execSQL("insert into error_url (url,md5,count) values(?,?,?)", new Object[]{url, md5, 1});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Same counting as recordErrorUrl, for common_url. typeUrl is stored only when the row is
     * first inserted, and later calls with a different type leave it unchanged.
     */
    public synchronized void recordCommonUrl(Context ctx, String url,String typeUrl) {

        String md5;
        Cursor cursor = null;
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            md5 = Md5Utils.md5(url);
            cursor = db.rawQuery("select * from common_url where md5=? ", new String[]{md5});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                db.execSQL("update common_url set count=? where md5=?", new Object[]{cursor.getInt(cursor.getColumnIndex("count")) + 1, md5});
            } else {
                db.execSQL("insert into common_url (url,md5,count,typeurl) values(?,?,?,?)", new Object[]{url, md5, 1, typeUrl});
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
    }


    /**
     * Like getErrorUrls, but also fills typeUrl from the typeurl column.
     */
    public synchronized ArrayList getCommonUrls(Context ctx) {
        Cursor cursor = null;
        ArrayList commonUrls = new ArrayList();
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from common_url", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CollectedUrl collectedUrl = new CollectedUrl();
                    collectedUrl.setUrl(cursor.getString(cursor.getColumnIndex("url")));
                    collectedUrl.setMd5(cursor.getString(cursor.getColumnIndex("md5")));
                    collectedUrl.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                    collectedUrl.setTypeUrl(cursor.getString(cursor.getColumnIndex("typeurl")));
                    commonUrls.add(collectedUrl);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            dbHelper.close();
        }
        return commonUrls;
    }


    /**
     * Deletes all rows of common_url and leaves error_url alone; because of AUTOINCREMENT, ids are
     * not reused after the clear.
     */
    public synchronized void clearCommonUrls(Context ctx) {
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from common_url", new Object[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbHelper.close();
        }
    }

    /**
     * Does for error_url what clearCommonUrls does for common_url.
     */
    public synchronized void clearErrorUrls(Context ctx) {
        CollectUrlDatabaseHelper dbHelper = new CollectUrlDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from error_url", new Object[0]);
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            db.close();
            dbHelper.close();
        }
    }

}
