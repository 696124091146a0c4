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
import io.github.fensalio.Ninja.util.Logger;

class HotUrlsUpdater implements Runnable {
    private final Context context;

    HotUrlsUpdater(Context c) {
        this.context = c;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long prevTime = prefs.getLong("update_HotUrls_time", 0);
        long currTime = System.currentTimeMillis();
        if ((currTime - prevTime) < DateUtils.DAY_IN_MILLIS) {
            return;
        }

        HotUrls hotUrls = HotDataStore.loadHotUrls(context);
        Map<String, String> params = new HashMap<String, String>();
        try {
            JSONObject jsonObject = JsonParams.createBaseParams(context);
            jsonObject.put("clientid", "1");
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
                JSONObject contentobj = new JSONObject(content);
                if (contentobj != null) {
                    int maxnum = contentobj.optInt("maxnum");
                    if (maxnum > hotUrls.getMaxNum()) {
                        hotUrls.setMaxNum(maxnum);
                        if (contentobj.has("value")) {
                            JSONArray valueobj = contentobj.optJSONArray("value");
                            if (valueobj != null) {
                                ArrayList<BrowserRecord> records = hotUrls.getRecords();
                                for (int i = 0; i < valueobj.length(); i++) {
                                    JSONObject obj = valueobj.optJSONObject(i);
                                    if (obj != null) {
                                        BrowserRecord bean = new BrowserRecord();
                                        bean.setEnabled(true);
                                        bean.setTitle(obj.optString("name"));
                                        bean.setUrl(obj.optString("content"));
                                        records.add(bean);
                                    }
                                }
                                hotUrls.setRecords(records);

                                if (HotDataStore.saveHotUrls(context, hotUrls)) {
                                    context.sendBroadcast(new Intent("ACTION_UPDATE_INPUTBOX"));
                                    prefs.edit().putLong("update_HotUrls_time", System.currentTimeMillis()).commit();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
