/*
 * Stand-in for the request library's JSON-object request (obfuscated name `toolbox.ab`). Run by
 * the queue a.c on its background thread: GET of the URL (POST of the body when one is given) over
 * HttpURLConnection (characters not allowed in a URL, such as the quotes and braces of a JSON
 * query, are percent-encoded on the way out, as the platform's HTTP stack does); the reply is
 * parsed as a JSON object, stored for a.c.c(url), and handed to aa.a(Object) on the main thread.
 * A failure (no connection, HTTP status >= 400, not JSON) goes to z.a(af) on the main thread.
 */
package com.android.volley.toolbox;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.a.c;
import com.android.volley.aa;
import com.android.volley.af;
import com.android.volley.z;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ab implements Runnable {
    private static final int TIMEOUT_MS = 10000;

    private final String url;
    private final JSONObject body;
    private final aa listener;
    private final z errorListener;

    public ab(String url, JSONObject body, aa listener, z errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void run() {
        try {
            String text = fetch();
            final JSONObject json = new JSONObject(text);
            c.a().put(url, text);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.a(json);
                }
            });
        } catch (IOException | JSONException | RuntimeException e) {
            fail(new af(e));
        } catch (af e) {
            fail(e);
        }
    }

    private String fetch() throws IOException, af {
        HttpURLConnection connection = (HttpURLConnection) new URL(encode(url)).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            int status = connection.getResponseCode();
            if (status >= 400) {
                throw new af("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    /** Percent-encodes the characters that may not appear in a URL (UTF-8 for non-ASCII). */
    static String encode(String url) {
        StringBuilder out = new StringBuilder();
        for (byte x : url.getBytes(StandardCharsets.UTF_8)) {
            int ch = x & 0xff;
            if (ch <= ' ' || ch >= 0x7f || "\"<>\\^`{|}".indexOf(ch) >= 0) {
                out.append('%').append(String.format("%02X", ch));
            } else {
                out.append((char) ch);
            }
        }
        return out.toString();
    }

    private void fail(final af error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                errorListener.a(error);
            }
        });
    }
}
