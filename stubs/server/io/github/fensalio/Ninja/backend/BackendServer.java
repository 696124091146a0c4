/*
 * Stand-in for the app's backend (service.backend.example, api.browser.example,
 * start.portal.example), compiled for tests only. It is not a defect of the app: the real backend
 * can't be reached from these machines, so runs point the app's host names at 127.0.0.1 (see
 * src/test/resources/hosts) and this server answers on port 80 from the data files of a folder
 * (e.g. src/test/resources/backend/):
 *   POST /home                form json={base params}  -> home.json plus "result":0
 *   POST /overseasub/api/11   form json={..,"maxnum":n} -> hoturls.json entries with id > n
 *   POST /overseasub/api/12   form json={..,"maxnum":n} -> hotwords.json entries with id > n
 *   GET  /overseasub/api/keywords?json={"version_code","area","opt"} -> keywords.json entries for
 *                             that area (or none given) and opt, as {"code":200,"json":[{"name"}]}
 *   GET  /readability?token=..&url=..  -> the page at url reduced to its title and paragraphs
 *   GET  anything else        -> the file under the folder (icons/, downloads), with
 *                             Content-Length, and "Range: bytes=N-" answered with 206
 * It reads raw request lines itself, because the keyword URL carries unencoded JSON ({, ") that
 * com.sun.net.httpserver refuses with 400.
 */
package io.github.fensalio.Ninja.backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    private static ServerSocket socket;
    private static volatile File dataDir;
    private static final List<String> requests = new ArrayList<>();

    private BackendServer() {
    }

    /**
     * Serves dataDir on 127.0.0.1:80. A running server of this JVM is reused and pointed at
     * dataDir. While another process holds the port, it waits for it (up to 3 minutes).
     */
    public static synchronized void start(File dir) throws IOException, InterruptedException {
        dataDir = dir;
        synchronized (requests) {
            requests.clear();
        }
        if (socket != null) {
            return;
        }
        long deadline = System.currentTimeMillis() + 180000;
        while (true) {
            try {
                ServerSocket s = new ServerSocket();
                s.setReuseAddress(true);
                s.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 80));
                socket = s;
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > deadline) {
                    throw e;
                }
                Thread.sleep(250);
            }
        }
        final ServerSocket s = socket;
        final ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-server");
            t.setDaemon(true);
            return t;
        });
        pool.execute(() -> {
            while (!s.isClosed()) {
                try {
                    final Socket client = s.accept();
                    pool.execute(() -> serve(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
            pool.shutdown();
        });
    }

    /** Closes the port. */
    public static synchronized void stop() throws IOException {
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    /**
     * Requests since the last start(), in order: the path with its query, and for a POST a space
     * and the decoded form (e.g. "/overseasub/api/11 json={...}").
     */
    public static List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(15000);
            InputStream in = c.getInputStream();
            String[] requestLine = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            String form = new String(body, StandardCharsets.UTF_8);
            synchronized (requests) {
                requests.add(form.isEmpty() ? target : target + " " + URLDecoder.decode(form, "UTF-8"));
            }
            int q = target.indexOf('?');
            String path = q < 0 ? target : target.substring(0, q);
            Map<String, String> params = parseForm(q < 0 ? "" : target.substring(q + 1));
            params.putAll(parseForm(form));
            respond(c.getOutputStream(), path, params, headers.get("range"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void respond(OutputStream out, String path, Map<String, String> params, String range) throws IOException {
        try {
            switch (path) {
                case "/home":
                    send(out, 200, "application/json", home(params).getBytes(StandardCharsets.UTF_8), null);
                    return;
                case "/overseasub/api/11":
                case "/overseasub/api/12":
                    send(out, 200, "application/json", newerThan(path.endsWith("11") ? "hoturls.json" : "hotwords.json", params), null);
                    return;
                case "/overseasub/api/keywords":
                    send(out, 200, "application/json", keywords(params), null);
                    return;
                case "/readability":
                    readability(out, params);
                    return;
                default:
                    sendFile(out, path, range);
            }
        } catch (JSONException e) {
            send(out, 400, "text/plain", ("bad json: " + e.getMessage()).getBytes(StandardCharsets.UTF_8), null);
        }
    }

    /** The home document, or {"result":1} without a json parameter. */
    private static String home(Map<String, String> params) throws IOException, JSONException {
        if (!params.containsKey("json")) {
            return "{\"result\":1}";
        }
        new JSONObject(params.get("json"));
        JSONObject home = new JSONObject(read("home.json"));
        if (!home.has("result")) {
            home.put("result", 0);
        }
        return home.toString();
    }

    /** {"maxnum": highest id, "value": entries whose id is above the request's maxnum}. */
    private static byte[] newerThan(String file, Map<String, String> params) throws IOException, JSONException {
        int known = new JSONObject(params.getOrDefault("json", "{}")).optInt("maxnum");
        JSONArray all = new JSONArray(read(file));
        JSONArray value = new JSONArray();
        int maxnum = known;
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            int id = entry.getInt("id");
            if (id > known) {
                value.put(entry);
                maxnum = Math.max(maxnum, id);
            }
        }
        return new JSONObject().put("maxnum", maxnum).put("value", value).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Keywords whose area is the request's (or unset) and whose opt is the request's (or unset). */
    private static byte[] keywords(Map<String, String> params) throws IOException, JSONException {
        if (!params.containsKey("json")) {
            return "{\"code\":400}".getBytes(StandardCharsets.UTF_8);
        }
        JSONObject request = new JSONObject(params.get("json"));
        String area = request.optString("area");
        int opt = request.optInt("opt");
        JSONArray all = new JSONArray(read("keywords.json"));
        JSONArray json = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject entry = all.getJSONObject(i);
            String entryArea = entry.optString("area");
            if ((entryArea.isEmpty() || entryArea.equalsIgnoreCase(area))
                    && (!entry.has("opt") || entry.getInt("opt") == opt)) {
                json.put(new JSONObject().put("name", entry.getString("name")));
            }
        }
        return new JSONObject().put("code", 200).put("json", json).toString().getBytes(StandardCharsets.UTF_8);
    }

    /** 401 without a token; else the title and paragraphs of the page at url. */
    private static void readability(OutputStream out, Map<String, String> params) throws IOException {
        if (params.getOrDefault("token", "").isEmpty()) {
            send(out, 401, "text/html", "<html><body>token required</body></html>".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        HttpURLConnection page = (HttpURLConnection) new URL(params.get("url")).openConnection();
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } finally {
            page.disconnect();
        }
        StringBuilder sb = new StringBuilder("<html><body><h1>");
        Matcher title = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        sb.append(title.find() ? title.group(1).trim() : "").append("</h1>");
        Matcher p = Pattern.compile("(?is)<p[^>]*>(.*?)</p>").matcher(html);
        while (p.find()) {
            sb.append("<p>").append(p.group(1).replaceAll("<[^>]*>", "").trim()).append("</p>");
        }
        send(out, 200, "text/html", sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8), null);
    }

    private static void sendFile(OutputStream out, String path, String range) throws IOException {
        File dir = dataDir;
        File file = new File(dir, URLDecoder.decode(path, "UTF-8"));
        if (dir == null || path.contains("..") || !file.isFile()) {
            send(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), null);
            return;
        }
        String type = Files.probeContentType(file.toPath());
        type = type == null ? "application/octet-stream" : type;
        long start = 0;
        if (range != null && range.matches("bytes=\\d+-")) {
            start = Math.min(Long.parseLong(range.substring(6, range.length() - 1)), file.length());
        }
        byte[] bytes = new byte[(int) (file.length() - start)];
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            f.seek(start);
            f.readFully(bytes);
        }
        String contentRange = start > 0 ? "bytes " + start + "-" + (file.length() - 1) + "/" + file.length() : null;
        send(out, start > 0 ? 206 : 200, type, bytes, contentRange);
    }

    private static void send(OutputStream out, int code, String type, byte[] body, String contentRange) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 ").append(code).append(code < 300 ? " OK" : " Error").append("\r\n")
                .append("Content-Type: ").append(type).append(type.startsWith("image") ? "" : "; charset=utf-8").append("\r\n")
                .append("Content-Length: ").append(body.length).append("\r\n")
                .append("Accept-Ranges: bytes\r\nConnection: close\r\n");
        if (contentRange != null) {
            head.append("Content-Range: ").append(contentRange).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString("ISO-8859-1");
    }
}
