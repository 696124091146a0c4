/*
 * Stand-in for the analytics service's entry point (obfuscated name `c`): a process-wide instance
 * that hands out trackers and is told when activities start and stop. Nothing is sent anywhere;
 * every report is written to the log.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class c {
    static final String TAG = "analytics";
    private static c instance;

    private c() {
    }

    /** The single instance. */
    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
        }
        return instance;
    }

    /** A tracker for the given tracking id. */
    public s a(String trackingId) {
        return new s(trackingId);
    }

    /** Reports that an activity started. */
    public void a(Activity activity) {
        Log.i(TAG, "activity start: " + activity.getClass().getSimpleName());
    }

    /** Reports that an activity stopped. */
    public void b(Activity activity) {
        Log.i(TAG, "activity stop: " + activity.getClass().getSimpleName());
    }
}
