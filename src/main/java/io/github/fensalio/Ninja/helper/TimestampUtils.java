/*
 * Formats instants as fourteen-digit yyyyMMddHHmmss strings in UTC. Each call builds its own
 * formatter, so no formatter instance is shared between calls.
 */
package io.github.fensalio.Ninja.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimestampUtils {

    /**
     * 返回格式为年月日时分秒的时间戳
     */
    public static String getCurrentTimestamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // "Etc/GMT+0" is zero offset, so the output is UTC wall time regardless of the device
        // zone.
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT+0");
        Date d = new Date();
        sdf.setTimeZone(tz);
        return sdf.format(d);
    }

    /**
     * 将以ms为单位的时间戳格式化为年月日时分秒
     */
    public static String formatTimestamp(Long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        TimeZone tz = TimeZone.getTimeZone("Etc/GMT+0");
        // A null timestamp throws NullPointerException when unboxed. For example, 0 formats as
        // "19700101000000".
        Date d = new Date(timestamp);
        sdf.setTimeZone(tz);
        return sdf.format(d);
    }
}
