/*
 * Stand-in for the analytics service's screen-view hit builder (obfuscated name `g`); a() builds
 * the hit's parameters.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class g {
    /** The hit: a screen view. */
    public Map<String, String> a() {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", "screenview");
        return hit;
    }
}
