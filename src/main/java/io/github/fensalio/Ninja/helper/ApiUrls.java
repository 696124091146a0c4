/*
 * Constant endpoint URLs for the app's backend services. homeAdUrl also serves as the preferences
 * key under which AdConfigUpdater records its last fetch time.
 */
package io.github.fensalio.Ninja.helper;

public class ApiUrls {
    public static final String baseApiUrl = "http://service.backend.example";
    public static final String homeAdUrl = "http://start.portal.example/home";   //主页广告
    public static final String api2Url = "http://service.backend.example/overseasub/api/2";
    public static final String api6Url = "http://service.backend.example/overseasub/api/6";
    public static final String api9Url = "http://service.backend.example/overseasub/api/9";
    public static final String api8Url = "http://service.backend.example/overseasub/api/8";
    public static final String api4Url = "http://service.backend.example/overseasub/api/4";
    public static final String api11Url = "http://service.backend.example/overseasub/api/11";
    /**
     * Built by concatenation from baseApiUrl, so it equals the literal pattern used by the other
     * api URLs.
     */
    public static final String api12Url = baseApiUrl + "/overseasub/api/12";
}
