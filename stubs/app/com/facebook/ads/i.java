/*
 * Stand-in for the ad SDK's load error (obfuscated name `i`). b() gives the error text that the
 * app's listeners write to the log.
 */
package com.facebook.ads;

public class i {
    private final String message;

    public i(String message) {
        this.message = message;
    }

    /** The error text. */
    public String b() {
        return message;
    }
}
