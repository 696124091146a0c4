package io.github.fensalio.Ninja.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

/**
 * 主页配置（data_json）的更新：超过一天未更新时在线程中运行 AdConfigUpdater，
 * 拿到新配置后由 reload 重新载入主页网站。
 */
public class AdConfigManager {
    /** The default preferences, where Welcome keeps data_json too. */
    static SharedPreferences prefs;

    final Context context;
    private final Runnable reload;

    public AdConfigManager(Context context, Runnable reload) {
        this.context = context;
        this.reload = reload;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Starts AdConfigUpdater when the time stored under the home URL is a day old or more.
     */
    public void checkUpdate() {
        long lastTime = prefs.getLong(ApiUrls.homeAdUrl, 0);
        if (System.currentTimeMillis() - lastTime < DateUtils.DAY_IN_MILLIS) {
            return;
        }
        new Thread(new AdConfigUpdater(this, prefs.getString("data_json", null))).start();
    }

    /**
     * Called by AdConfigUpdater after it stored the new json as data_json.
     */
    void applyJson(String json) {
        reload.run();
    }
}
