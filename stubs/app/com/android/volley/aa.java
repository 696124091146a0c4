/*
 * Stand-in for the request library's success listener (obfuscated name `aa`): a(Object) gets the
 * parsed response (a JSONObject for toolbox.ab) on the main thread.
 */
package com.android.volley;

public interface aa {
    void a(Object response);
}
