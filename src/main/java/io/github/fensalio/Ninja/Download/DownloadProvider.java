package io.github.fensalio.Ninja.Download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * 下载表。状态码与系统下载管理器相同；行变为 STATUS_PENDING 时启动 DownloadThread。
 * 每次增删改都 notifyChange(CONTENT_URI)，打开的下载列表随之刷新。
 */
public class DownloadProvider extends ContentProvider {
    public static final String AUTHORITY = "com.privacy.browser.downloads";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/downloads");

    public static final int STATUS_PENDING = 190;
    public static final int STATUS_RUNNING = 192;
    public static final int STATUS_PAUSED_BY_APP = 193;
    public static final int STATUS_WAITING_TO_RETRY = 194;
    public static final int STATUS_WAITING_FOR_NETWORK = 195;
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_FILE_ERROR = 492;

    private static final String TABLE = "downloads";
    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The # wildcard matches only numeric segments, so downloads/abc matches neither pattern.
        MATCHER.addURI(AUTHORITY, "downloads", DOWNLOADS);
        MATCHER.addURI(AUTHORITY, "downloads/#", DOWNLOAD_ID);
    }

    private SQLiteOpenHelper helper;

    /** 成功或出错（2xx、4xx、5xx）都算结束。 */
    public static boolean isStatusCompleted(int status) {
        // Example: 200 and 492 count as completed; 190 to 195 do not.
        return (status >= 200 && status < 300) || (status >= 400 && status < 600);
    }

    @Override
    public boolean onCreate() {
        helper = new DownloadDatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, where(uri, selection), args(uri, selectionArgs),
                null, null, sortOrder);
        // Every cursor watches the collection URI, whatever URI was queried.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Anything that is not a row URI, including unmatched ones, gets the directory type.
        return MATCHER.match(uri) == DOWNLOAD_ID ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite insert returns -1 on failure; no notification or thread start happens then.
        if (id < 0) {
            return null;
        }
        Uri row = ContentUris.withAppendedId(CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(row, null);
        // A row inserted with status 190 starts downloading at once.
        startIfPending(id, values);
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
            // Only a row URI can start a thread, since one id is needed. A bulk update to pending
            // starts nothing.
            if (MATCHER.match(uri) == DOWNLOAD_ID) {
                startIfPending(ContentUris.parseId(uri), values);
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    private void startIfPending(long id, ContentValues values) {
        Integer status = values.getAsInteger("status");
        // Values without a status, such as a progress write, never start a thread.
        if (status != null && status == STATUS_PENDING) {
            DownloadThread.start(getContext(), id);
        }
    }

    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) != DOWNLOAD_ID) {
            return selection;
        }
        // The caller's clause is wrapped in parentheses, so an OR inside it cannot bypass the id
        // test.
        return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    /** 行 URI 的 id 作为第一个参数。 */
    private static String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) != DOWNLOAD_ID) {
            return selectionArgs;
        }
        // Example: row 7 with args ["192"] gives ["7", "192"], which matches "_id=? AND
        // (status=?)".
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, n);
        }
        return args;
    }
}
