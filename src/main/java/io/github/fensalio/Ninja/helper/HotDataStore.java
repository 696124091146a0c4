/*
 * Stores and loads two lists of browser records, "hot URLs" and "hot words", as JSON files in the
 * app's private file directory. Each file holds a "maxnum" integer and an array under "urls" or
 * "words". The load methods turn the arrays into BrowserRecord lists, and the save methods write
 * them back. The update methods start HotUrlsUpdater and HotWordsUpdater on new background
 * threads. readFile and writeFile are the shared raw file helpers.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.model.HotUrls;
import io.github.fensalio.Ninja.model.HotWords;

public class HotDataStore {
    public static final String HOT_WORDS_FILE = "hotwords";
    public static final String HOT_URLS_FILE = "hoturls";

    public static void updateHotUrls(Context context) {
        // The anonymous Thread subclass calls start() in its instance initializer, so the updater
        // begins running as soon as the thread object is built.
        new Thread(new HotUrlsUpdater(context)) {{
            start();
        }};
    }

    public static void updateHotWords(Context context) {
        new Thread(new HotWordsUpdater(context)) {{
            start();
        }};
    }

    public static HotUrls loadHotUrls(Context context) {
        HotUrls hotUrls = new HotUrls();
        String filepath = context.getFileStreamPath(HOT_URLS_FILE).getAbsolutePath();
        String content = readFile(filepath);
        // A missing or unreadable file makes readFile return an empty string, so an empty HotUrls
        // object is returned. Malformed JSON is logged, and whatever was set before the exception
        // is kept.
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                if (json != null) {
                    // optInt returns 0 when "maxnum" is absent, so a file without it reads as
                    // version 0.
                    hotUrls.setMaxNum(json.optInt("maxnum"));
                    JSONArray items = json.optJSONArray("urls");
                    if (items != null) {
                        ArrayList<BrowserRecord> records = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            BrowserRecord record = new BrowserRecord();
                            // Hot URL records are marked enabled, while hot word records are
                            // marked disabled.
                            record.setEnabled(true);
                            record.setTitle(item.optString("title"));
                            record.setUrl(item.optString("url"));
                            records.add(record);
                        }

                        hotUrls.setRecords(records);
                        return hotUrls;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hotUrls;
    }

    public static HotWords loadHotWords(Context context) {
        HotWords hotWords = new HotWords();
        String filepath = context.getFileStreamPath(HOT_WORDS_FILE).getAbsolutePath();
        String content = readFile(filepath);
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                if (json != null) {
                    hotWords.setMaxNum(json.optInt("maxnum"));
                    JSONArray items = json.optJSONArray("words");
                    if (items != null) {
                        ArrayList<BrowserRecord> records = new ArrayList<>();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            BrowserRecord record = new BrowserRecord();
                            record.setEnabled(false);
                            record.setTitle(item.optString("title"));
                            // Words carry no separate URL, so the title is copied into the URL
                            // field.
                            record.setUrl(record.getTitle());
                            records.add(record);
                        }

                        hotWords.setRecords(records);
                        return hotWords;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return hotWords;
    }

    public static boolean saveHotUrls(Context context, HotUrls hotUrls) {
        boolean result = false;
        try {
            // A null argument skips writing and returns false. A successful write returns
            // writeFile's result.
            if (hotUrls != null) {
                JSONObject json = new JSONObject();
                json.put("maxnum", hotUrls.getMaxNum());
                JSONArray array = new JSONArray();
                ArrayList<BrowserRecord> records = hotUrls.getRecords();
                for (int i = 0; i < records.size(); i++) {
                    JSONObject item = new JSONObject();
                    BrowserRecord record = records.get(i);
                    item.put("title", record.getTitle());
                    item.put("url", record.getUrl());
                    array.put(item);
                }
                json.put("urls", array);
                result = writeFile(context.getFileStreamPath(HOT_URLS_FILE).getAbsolutePath(), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean saveHotWords(Context context, HotWords hotWords) {
        boolean result = false;
        try {
            if (hotWords != null) {
                JSONObject json = new JSONObject();
                json.put("maxnum", hotWords.getMaxNum());
                JSONArray array = new JSONArray();
                ArrayList<BrowserRecord> records = hotWords.getRecords();
                for (int i = 0; i < records.size(); i++) {
                    JSONObject item = new JSONObject();
                    BrowserRecord record = records.get(i);
                    item.put("title", record.getTitle());
                    item.put("url", record.getUrl());
                    array.put(item);
                }
                // The hot words file stores each record's url field as well, although loadHotWords
                // ignores it and rebuilds the URL from the title.
                json.put("words", array);
                result = writeFile(context.getFileStreamPath(HOT_WORDS_FILE).getAbsolutePath(), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean writeFile(String filePath, String contents) {
        boolean result = false;
        File file = new File(filePath);
        File dir = file.getParentFile();
        // mkdir creates only the last directory level. The private files directory already exists
        // in normal use.
        if (!dir.exists()) {
            dir.mkdir();
        }
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        BufferedWriter out = null;
        try {
            // FileWriter truncates any existing content, so each save replaces the whole file.
            // result becomes true only after the write succeeds.
            out = new BufferedWriter(new FileWriter(filePath));
            out.write(contents);
            result = true;
        } catch (Exception e1) {
            e1.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    public static String readFile(String filePath) {
        // decoded once at the end, so a character split between two reads stays whole
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[2048];
            int readLength;
            while (true) {
                readLength = is.read(buffer);
                // read returns -1 at end of stream. Any other count, including a short final
                // chunk, is appended exactly.
                if (readLength == -1) {
                    break;
                }
                bytes.write(buffer, 0, readLength);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        // toString decodes with the platform default charset. On any IOException, the bytes read
        // so far, possibly none, are returned.
        return bytes.toString();
    }

}
