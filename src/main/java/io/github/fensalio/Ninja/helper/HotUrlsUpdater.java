/*
 * Background task that refreshes the stored hot URL list from a remote API at most once per day.
 * It loads the current list, posts its maxnum along with base client parameters, and accepts the
 * response only if that response carries a larger maxnum. New records are appended to the existing
 * ones and saved through HotDataStore. Then a broadcast tells the input box to refresh, and the
 * update timestamp is stored. Every exception is swallowed.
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
import io.github.fensalio.Ninja.model.HotUrls;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.Logger;

class HotUrlsUpdater implements Runnable {
    private final Context context;

    HotUrlsUpdater(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long prevTime = prefs.getLong("update_HotUrls_time", 0);
        long currTime = System.currentTimeMillis();
        // Example: a last update 20 hours ago is under DAY_IN_MILLIS, so the task exits. A stored
        // time of 0, meaning never updated, always passes.
        if ((currTime - prevTime) < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        HotUrls hotUrls = HotDataStore.loadHotUrls(context);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObject = JsonParams.createBaseParams(context);
            jsonObject.put("clientid", "1");
            // The stored maxnum acts as a version number that the server compares against.
            jsonObject.put("maxnum", hotUrls.getMaxNum());

            params.put("json", jsonObject.toString());
            Logger.info("debug", "updateHotUrls request: http://api.browser.example/overseasub/api/11\n" + jsonObject.toString());

            HttpClient client = HttpClient.getInstance();
            client.useDefaultTimeouts = true;
            if (!client.useDefaultTimeouts) {
                client.connectTimeout = 40000;
                client.readTimeout = 180000;
            }

            String content = client.request(context, "http://api.browser.example/overseasub/api/11", "UTF-8", params);
            if (!TextUtils.isEmpty(content)) {
                Logger.info("debug", "updateHotUrls response: " + content);
                JSONObject json = new JSONObject(content);
                if (json != null) {
                    int maxnum = json.optInt("maxnum");
                    // A maxnum equal to or lower than the stored one leaves the file untouched, so
                    // the same batch is not appended twice.
                    if (maxnum > hotUrls.getMaxNum()) {
                        hotUrls.setMaxNum(maxnum);
                        if (json.has("value")) {
                            JSONArray items = json.optJSONArray("value");
                            if (items != null) {
                                // Server items use "name" and "content", which are mapped to title
                                // and URL. They are added to the list already loaded, so earlier
                                // records stay ahead of them.
                                ArrayList<BrowserRecord> records = hotUrls.getRecords();
                                for (int i = 0; i < items.length(); i++) {
                                    JSONObject item = items.optJSONObject(i);
                                    if (item != null) {
                                        BrowserRecord record = new BrowserRecord();
                                        record.setEnabled(true);
                                        record.setTitle(item.optString("name"));
                                        record.setUrl(item.optString("content"));
                                        records.add(record);
                                    }
                                }
                                hotUrls.setRecords(records);

                                // The broadcast and the timestamp update happen only when the save
                                // succeeds. After a failed or skipped save, the next run tries
                                // again instead of waiting a day.
                                if (HotDataStore.saveHotUrls(context, hotUrls)) {
                                    context.sendBroadcast(new Intent(Constants.ACTION_UPDATE_INPUTBOX));
                                    prefs.edit().putLong("update_HotUrls_time", System.currentTimeMillis()).commit();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Network, JSON and I/O failures all end here. In that case nothing is saved and the
            // timestamp is left unchanged.
            e.printStackTrace();
        }
    }
}
