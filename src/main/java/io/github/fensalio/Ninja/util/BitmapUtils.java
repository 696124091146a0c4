/*
 * Decodes an image file into a full-size Bitmap through BitmapFactory with default options.
 */
package io.github.fensalio.Ninja.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * 从文件解码图片；文件不存在或无法解码时返回 null。
     */
    public static Bitmap decodeFile(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
