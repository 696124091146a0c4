/*
 * Offers two independent paths. readJsonAsset returns the raw asset text. load parses whatever is
 * stored in pref data_json into a HomeData with sites, videos and games lists. Parsing is lenient:
 * missing arrays become empty lists, non-object entries are skipped and missing fields become
 * empty strings. Only an empty pref or invalid top-level JSON gives null.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the bundled home data asset, and parses pref data_json (the asset, or the newer copy from
 * the home-config update) into HomeData. Each entry is {"name", "icon", "url"}.
 */
public class AssetLoader {
    public static final String ASSET_NAME = "home_data.json";

    private final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }

    /**
     * The asset as text, or null when it can't be read.
     */
    public static String readJsonAsset(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(ASSET_NAME);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies 4 KB at a time until read returns -1, then decodes all bytes as UTF-8 in one
            // step, so multi-byte characters split across chunks stay intact.
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure path. A failure to close is
            // only logged and does not change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Null when data_json is empty or not JSON.
     */
    public HomeData load() {
        String json = PreferenceManager.getDefaultSharedPreferences(context).getString("data_json", null);
        // Covers both a missing key and an empty string.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            HomeData data = new HomeData();
            data.pages = parseItems(object.optJSONArray("sites"));
            data.videos = parseItems(object.optJSONArray("videos"));
            data.games = parseItems(object.optJSONArray("games"));
            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static List parseItems(JSONArray array) {
        List items = new ArrayList();
        // A missing array yields an empty list, never null, so callers can iterate every HomeData
        // list.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    PageItem item = new PageItem();
                    item.tag = obj.optString("name");
                    item.url = obj.optString("icon");
                    item.source = obj.optString("url");
                    items.add(item);
                }
            }
        }
        return items;
    }
}
