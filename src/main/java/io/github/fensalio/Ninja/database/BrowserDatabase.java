/*
 * Stores the browser's bookmarks, history, whitelisted domains and hot words in four SQLite tables
 * created by BrowserDatabaseHelper, and reads them back as BrowserRecord objects or strings. A
 * caller builds the object with a Context, calls open to get a handle, uses the add, has, get,
 * update and delete methods on that shared handle, and ends with close. Input strings are trimmed
 * before they are stored or compared, so lookups match what was written. Methods that take input
 * return false when it fails their checks, before the database is touched.
 */
package io.github.fensalio.Ninja.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class BrowserDatabase {
    /**
     * Set only by open; any method that gets past its input checks uses this handle, so calling
     * one before open throws a NullPointerException.
     */
    private SQLiteDatabase database;
    private BrowserDatabaseHelper helper;

    public BrowserDatabase(Context context) {
        helper = new BrowserDatabaseHelper(context);
    }

    /**
     * Reads the row by column position, so it only fits queries whose projection is TITLE, URL,
     * TIME in that order, as in getBookmarks and getHistory.
     */
    private BrowserRecord toRecord(Cursor cursor) {
        BrowserRecord record = new BrowserRecord();
        record.setTitle(cursor.getString(0));
        record.setUrl(cursor.getString(1));
        record.setTime(cursor.getLong(2));
        return record;
    }

    /**
     * Closing the helper also closes the handle obtained in open, so open must be called again
     * before further use.
     */
    public void close() {
        helper.close();
    }

    /**
     * Each call replaces the stored handle; either helper call creates or upgrades the database
     * file the first time it is used.
     */
    public void open(boolean writable) {
        if (writable) {
            database = helper.getWritableDatabase();
        } else {
            database = helper.getReadableDatabase();
        }
    }

    /**
     * Rejects a null record, a null or blank title or URL, and a negative time; a time of zero
     * passes. There is no uniqueness check, so adding the same URL twice gives two rows. True
     * means only that the checks passed, because the result of insert is not examined.
     */
    public boolean addBookmark(BrowserRecord record) {
        if (record == null || record.getTitle() == null || record.getTitle().trim().isEmpty()
                || record.getUrl() == null || record.getUrl().trim().isEmpty()
                || record.getTime() < 0) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("TITLE", record.getTitle().trim());
        cv.put("URL", record.getUrl().trim());
        cv.put("TIME", record.getTime());
        database.insert("BOOKMARKS", null, cv);
        return true;
    }

    public boolean addWhitelistDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("DOMAIN", domain.trim());
        database.insert("WHITELIST", null, cv);
        return true;
    }

    public void clearBookmarks() {
        database.execSQL("DELETE FROM BOOKMARKS");
    }

    /**
     * Unlike the other add methods, this one skips duplicates: isHotword compares the trimmed word
     * first, so adding " news " after "news" returns false and writes nothing.
     */
    public boolean addHotword(String word) {
        if (word == null || word.trim().isEmpty() || isHotword(word)) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("TITLE", word.trim());
        database.insert("HOTWORDS", null, cv);
        return true;
    }

    /**
     * Applies the same checks as addBookmark to the HISTORY table, and each call adds a new row
     * even if the URL is already present.
     */
    public boolean addHistory(BrowserRecord record) {
        if (record == null || record.getTitle() == null || record.getTitle().trim().isEmpty()
                || record.getUrl() == null || record.getUrl().trim().isEmpty()
                || record.getTime() < 0) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("TITLE", record.getTitle().trim());
        cv.put("URL", record.getUrl().trim());
        cv.put("TIME", record.getTime());
        database.insert("HISTORY", null, cv);
        return true;
    }

    public void clearHistory() {
        database.execSQL("DELETE FROM HISTORY");
    }

    /**
     * Finds the rows to change by their TIME value, so the time acts as the bookmark's key: the
     * title and URL can be rewritten. Every row with that time is changed, and a time that matches
     * no row changes nothing but still returns true.
     */
    public boolean updateBookmark(BrowserRecord record) {
        if (record == null || record.getTitle() == null || record.getTitle().trim().isEmpty()
                || record.getUrl() == null || record.getUrl().trim().isEmpty()
                || record.getTime() < 0) {
            return false;
        }

        ContentValues cv = new ContentValues();
        cv.put("TITLE", record.getTitle().trim());
        cv.put("URL", record.getUrl().trim());
        cv.put("TIME", record.getTime());
        database.update("BOOKMARKS", cv, "TIME=?", new String[]{
                String.valueOf(record.getTime())
        });
        return true;
    }

    /**
     * moveToFirst is true only when the query returned at least one row, so the result says
     * whether any bookmark has exactly the trimmed URL; for example " abc " matches a stored
     * "abc".
     */
    public boolean hasBookmarkUrl(String url) {
        boolean exists = false;
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        Cursor cursor = database.query(
                "BOOKMARKS",
                new String[]{"URL"},
                "URL=?",
                new String[]{url.trim()},
                null, null, null);

        if (cursor != null) {
            exists = cursor.moveToFirst();
            cursor.close();
        }

        return exists;
    }

    public void clearWhitelist() {
        database.execSQL("DELETE FROM WHITELIST");
    }

    /**
     * Same lookup as hasBookmarkUrl, keyed by the record's URL; the title and time are ignored.
     */
    public boolean hasBookmark(BrowserRecord record) {
        boolean exists = false;
        if (record == null || record.getUrl() == null || record.getUrl().trim().isEmpty()) {
            return false;
        }

        Cursor cursor = database.query(
                "BOOKMARKS",
                new String[]{"URL"},
                "URL=?",
                new String[]{record.getUrl().trim()},
                null, null, null);

        if (cursor != null) {
            exists = cursor.moveToFirst();
            cursor.close();
        }

        return exists;
    }

    /**
     * Compares the trimmed domain exactly and case-sensitively, so a subdomain of a whitelisted
     * domain does not match here.
     */
    public boolean isWhitelisted(String domain) {
        boolean exists = false;
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        Cursor cursor = database.query(
                "WHITELIST",
                new String[]{"DOMAIN"},
                "DOMAIN=?",
                new String[]{domain.trim()},
                null, null, null);

        if (cursor != null) {
            exists = cursor.moveToFirst();
            cursor.close();
        }

        return exists;
    }

    /**
     * Returns records newest first by TIME. On an empty table moveToFirst leaves the cursor past
     * the last row, so the loop does not run and an empty list comes back.
     */
    public List getBookmarks() {
        List list = new ArrayList();
        Cursor cursor = database.query(
                "BOOKMARKS",
                new String[]{"TITLE", "URL", "TIME"},
                null, null, null, null,
                "TIME desc");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(toRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public boolean isHotword(String word) {
        boolean exists = false;
        if (word == null || word.trim().isEmpty()) {
            return false;
        }

        Cursor cursor = database.query(
                "HOTWORDS",
                new String[]{"TITLE"},
                "TITLE=?",
                new String[]{word.trim()},
                null, null, null);

        if (cursor != null) {
            exists = cursor.moveToFirst();
            cursor.close();
        }

        return exists;
    }

    /**
     * Deletes every bookmark row whose URL equals the trimmed URL, so earlier duplicates all go;
     * the title and time play no part. Returns true even when no row matched.
     */
    public boolean deleteBookmark(BrowserRecord record) {
        if (record == null || record.getUrl() == null || record.getUrl().trim().isEmpty()) {
            return false;
        }

        database.execSQL("DELETE FROM BOOKMARKS WHERE URL = ?",
                new Object[]{record.getUrl().trim()});
        return true;
    }

    /**
     * Same as getBookmarks for the HISTORY table, newest entries first.
     */
    public List getHistory() {
        List list = new ArrayList();
        Cursor cursor = database.query(
                "HISTORY",
                new String[]{"TITLE", "URL", "TIME"},
                null, null, null, null,
                "TIME desc");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(toRecord(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Deletes by TIME rather than URL, removing every history row with that timestamp. Here the
     * time must be positive, while addHistory also accepts zero.
     */
    public boolean deleteHistory(BrowserRecord record) {
        if (record == null || record.getTime() <= 0) {
            return false;
        }

        database.execSQL("DELETE FROM HISTORY WHERE TIME = " + record.getTime());
        return true;
    }

    /**
     * Same delete as deleteBookmark, for a caller that holds only a URL string.
     */
    public boolean deleteBookmarkByUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }

        database.execSQL("DELETE FROM BOOKMARKS WHERE URL = ?", new Object[]{url.trim()});
        return true;
    }

    /**
     * Returns domain strings sorted ascending by DOMAIN.
     */
    public List getWhitelist() {
        List list = new ArrayList();
        Cursor cursor = database.query(
                "WHITELIST",
                new String[]{"DOMAIN"},
                null, null, null, null,
                "DOMAIN");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                list.add(cursor.getString(0));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public boolean deleteWhitelistDomain(String domain) {
        if (domain == null || domain.trim().isEmpty()) {
            return false;
        }

        database.execSQL("DELETE FROM WHITELIST WHERE DOMAIN = ?", new Object[]{domain.trim()});
        return true;
    }

    /**
     * Only TITLE is selected, so toRecord cannot be used. Each record gets the word itself as its
     * URL, keeps time 0 and is marked not enabled.
     */
    public List getHotwords() {
        List list = new ArrayList();
        Cursor cursor = database.query(
                "HOTWORDS",
                new String[]{"TITLE"},
                null, null, null, null,
                "TITLE");
        if (cursor != null) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                BrowserRecord record = new BrowserRecord();
                record.setTitle(cursor.getString(0));
                record.setUrl(record.getTitle());
                record.setEnabled(false);

                list.add(record);
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }
}
