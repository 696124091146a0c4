/*
 * A lazy singleton that sends a url-encoded form as a POST over a connection from
 * NetworkUtils.openConnection and returns the response body as a string. The body is fully encoded
 * before connecting, because fixed-length streaming needs its exact byte count. The timeout fields
 * are public and shared by every caller of the singleton.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 单例 HTTP 客户端：把参数以表单形式 POST 到服务器，返回响应正文。
 * useDefaultTimeouts 为 true 时使用默认超时，否则使用 connectTimeout / readTimeout。
 */
public class HttpClient {
    private static final int DEFAULT_CONNECT_TIMEOUT = 20000;
    private static final int DEFAULT_READ_TIMEOUT = 30000;

    private static HttpClient instance;

    public boolean useDefaultTimeouts = true;
    public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
    public int readTimeout = DEFAULT_READ_TIMEOUT;

    /**
     * synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * Posts params (url-encoded in charset) to url and returns the body decoded in charset.
     * A non-200 answer throws an IOException.
     */
    public String request(Context context, String url, String charset, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are encoded separately. For example, the pair json and {"a":1}
                // becomes json=%7B%22a%22%3A1%7D. Null params send an empty body.
                form.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), charset));
            }
        }
        byte[] body = form.toString().getBytes(charset);

        HttpURLConnection connection = NetworkUtils.openConnection(url, context);
        try {
            connection.setConnectTimeout(useDefaultTimeouts ? DEFAULT_CONNECT_TIMEOUT : connectTimeout);
            connection.setReadTimeout(useDefaultTimeouts ? DEFAULT_READ_TIMEOUT : readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
            // Must equal the number of bytes written below, or the connection rejects the write.
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();

            int code = connection.getResponseCode();
            // Any code other than 200, including other 2xx codes, becomes an IOException that
            // carries the code and the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, count);
            }
            in.close();
            // The bytes are gathered first and decoded once, so multi-byte characters split across
            // reads stay intact.
            return new String(bytes.toByteArray(), charset);
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            connection.disconnect();
        }
    }
}
