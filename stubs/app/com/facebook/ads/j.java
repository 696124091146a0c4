/*
 * Stand-in for the ad SDK's ad listener (obfuscated name `j`), set on a native ad with y.a(j).
 */
package com.facebook.ads;

public interface j {
    /** The ad has loaded. */
    void a(b ad);

    /** The ad failed to load. */
    void a(b ad, i error);

    /** The user clicked the ad's registered view. */
    void b(b ad);
}
