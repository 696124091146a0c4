/*
 * Fetches the home-page ad configuration and applies it when it changes. run posts the manager's
 * base JSON parameters under the key "json" to the home ad endpoint and parses the reply. Only
 * when the reply's "result" field is 0 and the body differs from lastJson is it saved as
 * "data_json" in AdConfigManager.prefs and passed to manager.applyJson. Any reply that parses and
 * has a "result" field then records the fetch time in the same preferences. Every exception is
 * caught and printed, so a failed fetch leaves the stored config untouched.
 */
package io.github.fensalio.Ninja.helper;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import io.github.fensalio.Ninja.util.LogStub;
import io.github.fensalio.Ninja.util.Logger;

class AdConfigUpdater implements Runnable {
    final AdConfigManager manager;
    /**
     * The JSON previously known to the caller. It may be null, and then any non-empty successful
     * reply counts as new, because equals(null) is false.
     */
    private final String lastJson;

    AdConfigUpdater(final AdConfigManager manager, final String lastJson) {
        this.manager = manager;
        this.lastJson = lastJson;
    }

    @Override
    public void run() {
        Map<String, String> params = new HashMap<>();
        try {
            // The whole parameter set is one form field, "json", holding the serialized base
            // parameters.
            params.put("json", JsonParams.createBaseParams(manager.context).toString());
            String response = null;
            HttpClient httpClient = HttpClient.getInstance();
            httpClient.useDefaultTimeouts = true;
            if (!httpClient.useDefaultTimeouts) {
                httpClient.connectTimeout = 40000;
                httpClient.readTimeout = 3000 * 60;
            }
            response = httpClient.request(manager.context, ApiUrls.homeAdUrl, "UTF-8", params);

            LogStub.logDebug("adtrace", "updateDataJson_result:" + response);

            String result = "";
            JSONObject jsonObject = null;
            int resultCode = 0;

            try {
                jsonObject = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If the reply did not parse, jsonObject is still null and this throws. A missing
            // "result" key throws JSONException. In both cases the outer catch ends run before
            // anything is saved or timestamped.
            resultCode = jsonObject.getInt("result");
            if (resultCode == 0) {
                result = response;
            }
            Logger.info("debug", " first resultCode:  " + resultCode);

            // A non-zero result code leaves result as "", so the config is neither saved nor
            // applied. An identical reply is skipped as well.
            if (!TextUtils.isEmpty(result) && !result.equals(lastJson)) {
                Logger.info("debug", "new json: "
                        + result);
                // commit writes synchronously, so the new JSON is persisted before applyJson runs.
                AdConfigManager.prefs
                        .edit()
                        .putString("data_json",
                                result).commit();
                manager.applyJson(result);
            }
            // The fetch time is keyed by the endpoint URL string itself. It is written even when
            // the result code was non-zero.
            AdConfigManager.prefs.edit().putLong(
                    ApiUrls.homeAdUrl,
                    System.currentTimeMillis()).apply();
            LogStub.logDebug(
                    "adtrace",
                    "sp.getLong(WebAdConfig.getAdApi, 0):"
                            + AdConfigManager.prefs
                            .getLong(
                                    ApiUrls.homeAdUrl, 0));


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
