/*
 * Drives the download rows of DownloadProvider through the ContentResolver. enqueue inserts a
 * pending row, pause, resume and restart rewrite its status, and remove and deleteFiles drop rows.
 * Status changes go through update, which only touches a row that is still in one of two expected
 * states, so a stale button press has no effect. Every query, update and delete also adds the
 * notificationpackage filter built by where and args unless showAllDownloads is set.
 */
package io.github.fensalio.Ninja.Download.manager;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import io.github.fensalio.Ninja.Download.DownloadProvider;

import java.io.File;

/**
 * 通过 ContentResolver 管理 DownloadProvider 里的下载。行变为 190（等待）时由 provider 启动下载线程，
 * 其余状态由线程自己看到后停下。未 setShowAllDownloads(true) 时只处理本包登记的行。
 */
public class DownloadController {
    private final ContentResolver resolver;
    private final String packageName;
    /**
     * Read on every call, so toggling it changes the scope of later operations at once.
     */
    private boolean showAllDownloads;

    public DownloadController(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        this.packageName = packageName;
    }

    public void setShowAllDownloads(boolean showAll) {
        showAllDownloads = showAll;
    }

    /**
     * 新建一行并开始下载，返回行 id（失败为 -1）。
     */
    public long enqueue(String url, String title, String mimeType, String filePath) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("title", title);
        values.put("mimetype", mimeType);
        values.put("_data", filePath);
        // -1 marks the size as unknown until it is learned.
        values.put("total_bytes", -1);
        values.put("current_bytes", 0);
        values.put("lastmod", System.currentTimeMillis());
        values.put("notificationpackage", packageName);
        values.put("status", DownloadProvider.STATUS_PENDING);
        Uri row = resolver.insert(DownloadProvider.CONTENT_URI, values);
        // parseId reads the trailing numeric segment of the row URI the provider returns.
        return row == null ? -1 : ContentUris.parseId(row);
    }

    /** 删除记录，文件保留；正在下载的随之停止。 */
    public int remove(long id) {
        // Returns the number of rows deleted; this is 0 when the id belongs to another package and
        // showAllDownloads is false.
        return resolver.delete(uri(id), where(), args());
    }

    /** 删除文件和记录。 */
    public int deleteFiles(long[] ids) {
        int count = 0;
        for (long id : ids) {
            // Uses the same package filter as remove, so a file is only deleted for a row this
            // controller may also remove.
            Cursor cursor = resolver.query(uri(id), new String[]{"_data"}, where(), args(), null);
            if (cursor != null) {
                // A row with no stored path just has its record removed. The result of File.delete
                // is ignored, so a missing file does not stop the row removal.
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    new File(cursor.getString(0)).delete();
                }
                cursor.close();
            }
            // count sums rows removed, not files deleted; ids {3, 9} where 9 belongs to another
            // package give 1.
            count += remove(id);
        }
        return count;
    }

    public void pauseDownload(long id) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadProvider.STATUS_PAUSED_BY_APP);
        // Only pending or running rows are paused; a row in any other state is left as it is.
        update(id, values, DownloadProvider.STATUS_PENDING, DownloadProvider.STATUS_RUNNING);
    }

    /** 回到等待状态，由下载线程从已下载的字节续传。 */
    public void resumeDownload(long id) {
        ContentValues values = new ContentValues();
        values.put("status", DownloadProvider.STATUS_PENDING);
        // Accepts both app-paused rows and rows waiting for network, so resume also restarts a
        // download stalled on the network.
        update(id, values, DownloadProvider.STATUS_PAUSED_BY_APP, DownloadProvider.STATUS_WAITING_FOR_NETWORK);
    }

    /** 清零后从头重新下载。 */
    public void restartDownload(long id) {
        ContentValues values = new ContentValues();
        // Unlike resume, the byte counters are reset, so nothing already written counts as
        // downloaded.
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        values.put("status", DownloadProvider.STATUS_PENDING);
        // Only rows waiting to retry or stopped by a file error can be restarted this way.
        update(id, values, DownloadProvider.STATUS_WAITING_TO_RETRY, DownloadProvider.STATUS_FILE_ERROR);
    }

    /** 只改状态为 from 之一的行，界面显示的状态已过时则不动。 */
    private void update(long id, ContentValues values, int from1, int from2) {
        String selection = "status IN (?,?)";
        String[] selectionArgs = {String.valueOf(from1), String.valueOf(from2)};
        if (!showAllDownloads) {
            selection += " AND notificationpackage=?";
            // A new array is built because the filter adds a third placeholder. Pausing, for
            // example, gives "status IN (?,?) AND notificationpackage=?" with the two status codes
            // and the package name.
            selectionArgs = new String[]{selectionArgs[0], selectionArgs[1], packageName};
        }
        resolver.update(uri(id), values, selection, selectionArgs);
    }

    private static Uri uri(long id) {
        return ContentUris.withAppendedId(DownloadProvider.CONTENT_URI, id);
    }

    private String where() {
        // A null selection and null args let the provider apply no filter at all.
        return showAllDownloads ? null : "notificationpackage=?";
    }

    private String[] args() {
        return showAllDownloads ? null : new String[]{packageName};
    }
}
