/*
 * Thin wrappers over android.util.Log, gated by the static enabled flag. The flag starts false, so
 * nothing is logged until a caller sets it. Concatenating with "" turns a null message into
 * "null".
 */
package io.github.fensalio.Ninja.util;

import android.util.Log;

public class Logger {
    public static boolean enabled = false;
    public static void info(String tag, Object msg){
        if (enabled) {
            Log.i(tag, msg + "");
        }
    }

    public static void verbose(String tag, Object msg){
        if (enabled) {
            Log.v(tag, msg + "");
        }
    }

    public static void error(String tag, Object msg){
        if (enabled) {
            Log.e(tag, msg + "");
        }
    }

    public static void debug(String tag, Object msg){
        if (enabled) {
            Log.d(tag, msg + "");
        }
    }
}
