/*
 * Downloads one provider row on its own thread. start records the newest thread per row id and
 * chains it after any earlier thread for that id. run claims the row by moving it from pending to
 * running and reads uri, _data and current_bytes. fetch then streams the response into the file
 * and calls progress about every half second. Every status write is conditional on the row still
 * being running. So pausing, deleting or restarting the row through the provider stops the loop at
 * its next progress write, and keeps the final status from overwriting the new one.
 */
package io.github.fensalio.Ninja.Download;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.pelmezo.browser.res.DownloadPermissions;

import io.github.fensalio.Ninja.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 下载一行：把状态从 190 改为 192，用 HttpURLConnection 取文件写到 _data，约每半秒写回进度。
 * 写回只在状态仍为 192 时生效，暂停、删除或重新开始后即停止。成功后发送 ACTION_DOWNLOAD_COMPLETE。
 */
class DownloadThread extends Thread {
    /**
     * Holds the newest thread per row id; every access synchronizes on the map itself.
     */
    private static final Map<Long, DownloadThread> RUNNING = new HashMap<Long, DownloadThread>();
    /**
     * Where-args for "status=?" that match only a row still running.
     */
    private static final String[] RUNNING_ARGS = {String.valueOf(DownloadProvider.STATUS_RUNNING)};

    private final Context context;
    private final long id;
    /** 同一行上一个线程，先等它停下，免得两个线程写同一个文件。 */
    private final Thread previous;

    private DownloadThread(Context context, long id, Thread previous) {
        this.context = context;
        this.id = id;
        this.previous = previous;
    }

    static void start(Context context, long id) {
        synchronized (RUNNING) {
            // The old entry is replaced but kept as previous, so threads for one id run one after
            // another.
            DownloadThread thread = new DownloadThread(context, id, RUNNING.get(id));
            RUNNING.put(id, thread);
            thread.start();
        }
    }

    @Override
    public void run() {
        try {
            if (previous != null) {
                previous.join();
            }
            ContentResolver resolver = context.getContentResolver();
            Uri uri = ContentUris.withAppendedId(DownloadProvider.CONTENT_URI, id);
            ContentValues values = new ContentValues();
            values.put("status", DownloadProvider.STATUS_RUNNING);
            // Only a row still pending is claimed. If the row changed or was already claimed, the
            // update matches nothing and the thread exits.
            if (resolver.update(uri, values, "status=?",
                    new String[]{String.valueOf(DownloadProvider.STATUS_PENDING)}) == 0) {
                return;
            }
            Cursor cursor = resolver.query(uri, new String[]{"uri", "_data", "current_bytes"}, null, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String url = cursor.getString(0);
            File file = new File(cursor.getString(1));
            long current = cursor.getLong(2);
            cursor.close();

            // current is passed so fetch can resume from the bytes already recorded.
            int status = fetch(resolver, uri, url, file, current);
            if (status == 0) {
                return;
            }
            values = new ContentValues();
            values.put("status", status);
            values.put("lastmod", System.currentTimeMillis());
            // On success, both sizes become the real file length, which replaces -1 when the
            // server sent no length.
            if (status == DownloadProvider.STATUS_SUCCESS) {
                long length = file.length();
                values.put("current_bytes", length);
                values.put("total_bytes", length);
            }
            // The broadcast goes out only if this final write actually matched a running row.
            if (resolver.update(uri, values, "status=?", RUNNING_ARGS) > 0
                    && status == DownloadProvider.STATUS_SUCCESS) {
                Intent intent = new Intent(Constants.ACTION_DOWNLOAD_COMPLETE);
                intent.putExtra("download_id", id);
                context.sendBroadcast(intent, DownloadPermissions.SEND_DOWNLOAD_COMPLETED_INTENTS_PERMISSION);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            synchronized (RUNNING) {
                // The entry is removed only if no newer thread has replaced it since.
                if (RUNNING.get(id) == this) {
                    RUNNING.remove(id);
                }
            }
        }
    }

    /**
     * 返回最终状态；返回 0 表示行已不在下载中（暂停、删除），状态不再改动。
     * 已有部分文件时用 Range 续传，服务器不支持就从头下载。
     */
    private int fetch(ContentResolver resolver, Uri uri, String url, File file, long current) {
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Range is sent only when the file holds exactly the recorded bytes. Example: current
            // 4096 and a 4096-byte file send bytes=4096-.
            if (current > 0 && file.length() == current) {
                connection.setRequestProperty("Range", "bytes=" + current + "-");
            }
            int code = connection.getResponseCode();
            // Any code but 206, including a 200 answer to a Range request, restarts from zero. The
            // stream below then overwrites the file.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                current = 0;
            }
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                // Other codes, such as 404 or 500, become waiting-to-retry rather than an error
                // status.
                return DownloadProvider.STATUS_WAITING_TO_RETRY;
            }
            long length = connection.getContentLengthLong();
            // Example: resuming at 4096 with a 1000-byte body gives a total of 5096. An unknown
            // length stays -1.
            long total = length < 0 ? -1 : current + length;
            try {
                file.getParentFile().mkdirs();
                // The file is appended only when resuming; otherwise it is written from the start.
                out = new FileOutputStream(file, current > 0);
            } catch (IOException e) {
                return DownloadProvider.STATUS_FILE_ERROR;
            }
            // This first write records the total before any bytes arrive, and checks that the row
            // was not paused meanwhile.
            if (!progress(resolver, uri, total, current)) {
                return 0;
            }
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            long last = System.currentTimeMillis();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                // Progress writes are limited to one per 500 ms, which limits provider updates and
                // change notifications.
                if (System.currentTimeMillis() - last >= 500) {
                    last = System.currentTimeMillis();
                    if (!progress(resolver, uri, total, current)) {
                        return 0;
                    }
                }
            }
            in.close();
            return DownloadProvider.STATUS_SUCCESS;
        } catch (IOException e) {
            // A network or write failure mid-stream becomes waiting-to-retry, and the partial file
            // stays on disk.
            return DownloadProvider.STATUS_WAITING_TO_RETRY;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** 写回进度；行已不是 192（暂停、删除、重新开始）时返回 false。 */
    private boolean progress(ContentResolver resolver, Uri uri, long total, long current) {
        ContentValues values = new ContentValues();
        values.put("total_bytes", total);
        values.put("current_bytes", current);
        values.put("lastmod", System.currentTimeMillis());
        // This matches nothing once the status is no longer 192.
        if (resolver.update(uri, values, "status=?", RUNNING_ARGS) > 0) {
            return true;
        }
        // 已暂停：记下写到哪里，继续时从这里续传
        resolver.update(uri, values, "status=?", new String[]{String.valueOf(DownloadProvider.STATUS_PAUSED_BY_APP)});
        return false;
    }
}
