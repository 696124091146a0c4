/*
 * Keeps saved websites in website.db, one row per URL, and returns them as PageItem entries or
 * plain URL strings. As in CollectUrlManager, one lazily created instance is shared and its
 * methods are synchronized on it, so calls never overlap. Each method opens its own helper and
 * writable database and closes both in finally before returning.
 */
package io.github.fensalio.Ninja.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import io.github.fensalio.Ninja.helper.PageItem;

import java.util.ArrayList;

public class WebsiteManager {

    private static WebsiteManager instance = null;

    /**
     * Created on the first call; the static lock keeps two callers from each creating an instance.
     */
    public synchronized static WebsiteManager getInstance() {
        if (instance == null) {
            instance = new WebsiteManager();
        }
        return instance;
    }

    /**
     * Maps each row to a PageItem marked pinned, with the URL as its source and the title as its
     * tag. No ORDER BY is given, so the order is whatever SQLite returns. An exception while
     * reading is printed, and the items gathered so far are returned.
     */
    public synchronized ArrayList getWebsites(Context ctx) {
        Cursor cursor = null;
        ArrayList websites = new ArrayList();
        WebsiteDatabaseHelper dbHelper = new WebsiteDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from website", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    PageItem item = new PageItem();
                    item.pinned = true;
                    item.source = cursor.getString(cursor.getColumnIndex("url"));
                    item.tag = cursor.getString(cursor.getColumnIndex("title"));
                    websites.add(item);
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
        return websites;
    }

    /**
     * Updates or inserts by URL: a row with exactly this URL gets the record's title, otherwise a
     * new row is inserted. Saving one URL as "Docs" and then as "Manual" leaves one row titled
     * "Manual". Only the title and URL are written; the record's time is ignored.
     */
    public synchronized void saveWebsite(Context ctx, BrowserRecord record) {
        Cursor cursor = null;
        WebsiteDatabaseHelper dbHelper = new WebsiteDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            cursor = db.rawQuery("select * from website where url=? ", new String[]{record.getUrl()});
            if (cursor != null && cursor.getCount() > 0) {
                db.execSQL("update website set title=? where url=?",
                        new Object[]{record.getTitle(), record.getUrl()});
            } else {
                db.execSQL("insert into website (title,url) values(?,?)",
                        new Object[]{record.getTitle(), record.getUrl()});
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
     * Removes rows only when both title and URL match, so a site renamed through saveWebsite must
     * be deleted with its current title.
     */
    public synchronized void deleteWebsite(Context ctx, String title, String url) {
        Cursor cursor = null;
        WebsiteDatabaseHelper dbHelper = new WebsiteDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from website where title=? and url=?",
                    new Object[]{title, url});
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
     * Returns only the url column of each row as String values, in the same unspecified order as
     * getWebsites.
     */
    public synchronized ArrayList getWebsiteUrls(Context ctx) {
        Cursor cursor = null;
        ArrayList urls = new ArrayList();
        WebsiteDatabaseHelper dbHelper = new WebsiteDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        cursor = db.rawQuery("select * from website", null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    urls.add(cursor.getString(cursor.getColumnIndex("url")));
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
        return urls;
    }

    /**
     * Deletes every saved website in a single statement.
     */
    public synchronized void clearWebsites(Context ctx) {
        WebsiteDatabaseHelper dbHelper = new WebsiteDatabaseHelper(ctx);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.execSQL("delete from website");
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
            dbHelper.close();
        }
    }
}
