/*
 * Handles a successful keywords request: the response is cast to JSONObject and passed to the
 * activity, and then the request URL is stamped in preferences with the current time.
 */
package io.github.fensalio.Ninja.Activity;

import com.android.volley.aa;

import org.json.JSONObject;

class AppStartResponseListener implements aa {
    final AppStartSearchActivity activity;

    private final String url;

    AppStartResponseListener(AppStartSearchActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void a(Object response) {
        onJsonResponse((JSONObject) response);
    }

    public void onJsonResponse(JSONObject response) {
        activity.handleKeywordsResponse(response, 1);
        // Keyed by the URL, so each endpoint keeps its own last-fetch time.
        activity.preferences.edit().putLong(url, System.currentTimeMillis()).apply();
    }
}
