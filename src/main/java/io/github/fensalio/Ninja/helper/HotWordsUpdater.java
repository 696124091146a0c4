/*
 * Runs at most once per day, gated by update_HotWords_time. It loads the stored HotWords and posts
 * base params plus clientid and the local maxnum to api12Url. If the reply has a larger maxnum, it
 * appends the reply's words and saves them through HotDataStore. After a successful save it
 * broadcasts ACTION_UPDATE_INPUTBOX and only then records the time, so a run that finds nothing
 * new or fails lets the next run ask again.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.model.HotWords;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.Logger;

/**
 * 热门搜索词更新，与 HotUrlsUpdater 相同：每天最多一次，服务器 maxnum 更大时追加新词并保存到 hotwords 文件。
 */
class HotWordsUpdater implements Runnable {
    private final Context context;

    HotWordsUpdater(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long prevTime = prefs.getLong("update_HotWords_time", 0);
        long currTime = System.currentTimeMillis();
        // Less than 24 hours have passed since the last recorded update, so there is nothing to
        // do.
        if ((currTime - prevTime) < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        HotWords hotWords = HotDataStore.loadHotWords(context);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObject = JsonParams.createBaseParams(context);
            jsonObject.put("clientid", "1");
            jsonObject.put("maxnum", hotWords.getMaxNum());

            // The whole request object travels as one form field named json.
            params.put("json", jsonObject.toString());
            Logger.info("debug", "updateHotWords request: " + ApiUrls.api12Url + "\n" + jsonObject.toString());

            HttpClient client = HttpClient.getInstance();
            // Sets the flag on the shared singleton, so it also stays set for every other caller.
            client.useDefaultTimeouts = true;

            String content = client.request(context, ApiUrls.api12Url, "UTF-8", params);
            if (!TextUtils.isEmpty(content)) {
                Logger.info("debug", "updateHotWords response: " + content);
                JSONObject json = new JSONObject(content);
                // optInt gives 0 when maxnum is absent, so such a reply changes nothing. With a
                // local maxnum of 10, a reply of 12 appends its words, while a reply of 10 or less
                // is ignored.
                int maxnum = json.optInt("maxnum");
                if (maxnum > hotWords.getMaxNum()) {
                    hotWords.setMaxNum(maxnum);
                    JSONArray items = json.optJSONArray("value");
                    if (items != null) {
                        ArrayList<BrowserRecord> records = hotWords.getRecords();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject item = items.optJSONObject(i);
                            if (item != null) {
                                BrowserRecord record = new BrowserRecord();
                                record.setEnabled(false);
                                record.setTitle(item.optString("name"));
                                // A hot word's URL is the word itself. New records are appended
                                // after the existing ones and start disabled.
                                record.setUrl(record.getTitle());
                                records.add(record);
                            }
                        }
                        hotWords.setRecords(records);

                        if (HotDataStore.saveHotWords(context, hotWords)) {
                            context.sendBroadcast(new Intent(Constants.ACTION_UPDATE_INPUTBOX));
                            prefs.edit().putLong("update_HotWords_time", System.currentTimeMillis()).commit();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network, JSON and save failures are all only logged, and update_HotWords_time stays
            // unchanged.
            e.printStackTrace();
        }
    }
}
