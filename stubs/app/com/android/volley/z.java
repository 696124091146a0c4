/*
 * Stand-in for the request library's error listener (obfuscated name `z`): a(af) gets the failure
 * of a request on the main thread.
 */
package com.android.volley;

public interface z {
    void a(af error);
}
