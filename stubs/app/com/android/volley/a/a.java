/*
 * Stand-in for the request library's base URLs (obfuscated name `a.a`), both on the app's backend
 * host (see helper/ApiUrls). a + "keywords" + "?json=..." asks for the search keywords, so the
 * backend serves them at http://service.backend.example/overseasub/api/keywords. b is the base of
 * the per-country URL (b + tag + "?country=...").
 */
package com.android.volley.a;

public class a {
    /** Base URL of the keywords request. */
    public static final String a = "http://service.backend.example/overseasub/api/";

    /** Base URL of the per-country request. */
    public static final String b = "http://service.backend.example/overseasub/country/";
}
