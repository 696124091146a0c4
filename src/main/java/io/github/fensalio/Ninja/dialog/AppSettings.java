/*
 * Static accessors over the default SharedPreferences. Each accessor reads the preferences again
 * on every call, with keys taken from string resources. load copies the cookie, image and night
 * settings into IntentUtils.
 */
package io.github.fensalio.Ninja.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.util.IntentUtils;

/**
 * 从默认 SharedPreferences 读取夜间模式、全屏、无痕浏览设置（键见 values/tools.xml）。
 */
public class AppSettings {
    public static final int THEME_DAY = 0;
    public static final int THEME_NIGHT = 1;

    public static boolean isNightMode(Context context) {
        return getBoolean(context, R.string.sp_night_mode);
    }

    public static boolean isFullscreen(Context context) {
        return getBoolean(context, R.string.sp_fullscreen);
    }

    public static boolean isIncognito(Context context) {
        return getBoolean(context, R.string.sp_incognito);
    }

    /**
     * 把设置页写的 Cookie、图片和夜间模式读入 IntentUtils；配置任何网页之前调用。
     */
    public static void load(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Unset cookie and image settings count as enabled, whereas getBoolean treats any unset
        // key as false.
        IntentUtils.setCookiesEnabled(sp.getBoolean(context.getString(R.string.sp_cookies), true));
        IntentUtils.setImagesEnabled(sp.getBoolean(context.getString(R.string.sp_images), true));
        IntentUtils.setNightMode(isNightMode(context));
    }

    /**
     * THEME_NIGHT 或 THEME_DAY，供 FoxTextView.applyTheme 使用。
     */
    public static int getTheme(Context context) {
        return isNightMode(context) ? THEME_NIGHT : THEME_DAY;
    }

    private static boolean getBoolean(Context context, int keyId) {
        // A missing key yields false, so night mode, fullscreen and incognito are off until the
        // user sets them.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(keyId), false);
    }
}
