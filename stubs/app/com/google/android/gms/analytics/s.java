/*
 * Stand-in for the analytics service's tracker (obfuscated name `s`): remembers the screen name
 * set with b(String) and logs each hit given to a(Map) together with it.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class s {
    private final String trackingId;
    private String screenName;

    s(String trackingId) {
        this.trackingId = trackingId;
    }

    /** Sets the screen name sent with later hits. */
    public void b(String screenName) {
        this.screenName = screenName;
    }

    /** Sends a hit. */
    public void a(Map<String, String> hit) {
        Log.i(c.TAG, trackingId + " screen=" + screenName + " " + hit);
    }
}
