/*
 * Stand-in for the request library's request error (obfuscated name `af`): why a request failed
 * (no connection, an HTTP error status, or a body that is not JSON).
 */
package com.android.volley;

public class af extends Exception {
    public af(String message) {
        super(message);
    }

    public af(Throwable cause) {
        super(cause);
    }
}
