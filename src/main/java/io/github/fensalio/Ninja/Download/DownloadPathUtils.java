/*
 * Reads and writes the chosen download folder in the private downloadmanager preferences.
 */
package io.github.fensalio.Ninja.Download;

import android.content.Context;

import io.github.fensalio.Ninja.util.Constants;

/**
 * 下载目录，存在 "downloadmanager" 偏好里；未设置时为 Constants.DOWNLOAD_DIR。
 */
public class DownloadPathUtils {
    private static final String KEY = "download_path";

    public static String getDownloadPath(Context context) {
        return context.getSharedPreferences("downloadmanager", Context.MODE_PRIVATE)
                .getString(KEY, Constants.DOWNLOAD_DIR);
    }

    public static void setDownloadPath(Context context, String path) {
        // commit writes synchronously, so a read made right after sees the new path.
        context.getSharedPreferences("downloadmanager", Context.MODE_PRIVATE).edit().putString(KEY, path).commit();
    }
}
