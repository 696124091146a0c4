/*
 * Stand-in for the request library's queue (obfuscated name `a.c`): a process-wide queue that runs
 * each request on a background thread, and keeps the last JSON fetched for each URL on disk (in
 * the app's cache dir, folder "volley") so that c(url) can give it back later, also after a restart.
 */
package com.android.volley.a;

import android.content.Context;

import com.android.volley.toolbox.ab;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class c {
    private static final c instance = new c();

    private final Executor executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "request-queue");
            t.setDaemon(true);
            return t;
        }
    });
    private File cacheDir;

    private c() {
    }

    /** The single queue. */
    public static c a() {
        return instance;
    }

    /** Initialises the queue with the app's context: its cache dir holds the stored responses. */
    public synchronized void a(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
        cacheDir.mkdirs();
    }

    /** Enqueues a request: it runs on the queue's background thread. */
    public void a(ab request) {
        executor.execute(request);
    }

    /** The last JSON fetched for this URL, or null when there is none. */
    public synchronized JSONObject c(String url) {
        File file = file(url);
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } finally {
                in.close();
            }
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Stores the JSON fetched for this URL (called by the requests). */
    public synchronized void put(String url, String json) {
        File file = file(url);
        if (file == null) {
            return;
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The cache file of a URL (named by the URL's SHA-1), or null before a(Context). */
    private File file(String url) {
        if (cacheDir == null) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(url.getBytes(StandardCharsets.UTF_8))) {
                name.append(String.format("%02x", x));
            }
            return new File(cacheDir, name.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
