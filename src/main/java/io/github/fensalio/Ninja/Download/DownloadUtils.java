/*
 * Maps a file name's extension to a MIME type through the platform MimeTypeMap, or falls back to a
 * type the caller supplies. It also picks a download list icon from the top-level family of that
 * type. Both public methods share the private extension helper.
 */
package io.github.fensalio.Ninja.Download;

import android.webkit.MimeTypeMap;

import com.privacy.browser.R;

/**
 * 按扩展名取 MIME 类型和文件图标。
 */
public class DownloadUtils {

    /** 扩展名能认出就用它的类型，否则用下载时记下的类型。 */
    public static String getMimeType(String fileName, String mimeType) {
        // For example, "Report.PDF" gives the extension "pdf". If MimeTypeMap knows no type for
        // the extension, the caller's mimeType is returned unchanged.
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(fileName));
        return type != null ? type : mimeType;
    }

    /**
     * An unknown extension and an unlisted type both end on the generic icon; "song.mp3" resolves
     * to an audio/ type and gets the audio icon.
     */
    public static int getFileIcon(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(path));
        if (type == null) {
            return R.drawable.download_file_other;
        }
        if (type.startsWith("image/")) {
            return R.drawable.download_file_image;
        }
        if (type.startsWith("audio/")) {
            return R.drawable.download_file_audio;
        }
        if (type.startsWith("video/")) {
            return R.drawable.download_file_video;
        }
        if (type.equals("application/vnd.android.package-archive")) {
            return R.drawable.download_file_apk;
        }
        return R.drawable.download_file_other;
    }

    private static String extension(String name) {
        if (name == null || name.lastIndexOf('.') < 0) {
            return "";
        }
        // Takes the text after the last dot, so "a.tar.gz" gives "gz" and a trailing dot gives an
        // empty extension.
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase();
    }
}
