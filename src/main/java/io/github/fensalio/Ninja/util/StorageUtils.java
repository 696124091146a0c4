/*
 * Answers storage questions by path: the primary external storage root, the root of a second card
 * taken from the app's external files folders, free and total bytes under a path, a readable size
 * string, and a sorted directory listing.
 */
package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/**
 * 存储卡路径与容量。路径不带结尾的 "/"，与 File.getParent() 的结果可直接比较。
 */
public class StorageUtils {

    public static String getPrimaryStoragePath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 可移除的第二张卡：取 getExternalFilesDirs 第二项 "/Android/" 之前的部分，没有则为 null。
     */
    public static String getSecondaryStoragePath(Context context) {
        File[] dirs = context.getExternalFilesDirs(null);
        if (dirs.length < 2 || dirs[1] == null) {
            return null;
        }
        String path = dirs[1].getAbsolutePath();
        // E.g. /storage/ABCD-1234/Android/data/pkg/files gives /storage/ABCD-1234; a path without
        // /Android/ is returned whole.
        int index = path.indexOf("/Android/");
        return index > 0 ? path.substring(0, index) : path;
    }

    public static long getAvailableSize(String path) {
        return new File(path).getUsableSpace();
    }

    public static long getTotalSize(String path) {
        return new File(path).getTotalSpace();
    }

    public static String formatSize(long size) {
        // Units step by 1024 with one decimal: 1536 gives 1.5KB and 1023 gives 1023B; Locale.US
        // keeps the decimal mark a dot.
        if (size >= 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fGB", size / (1024f * 1024 * 1024));
        }
        if (size >= 1024L * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024f * 1024));
        }
        if (size >= 1024L) {
            return String.format(Locale.US, "%.1fKB", size / 1024f);
        }
        return size + "B";
    }

    /** 子项按名称排序；不是目录或不可读时为 null。 */
    public static File[] listFiles(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            // File's natural order compares whole path strings, case-sensitively on Android, so B
            // sorts before a.
            Arrays.sort(files);
        }
        return files;
    }
}
