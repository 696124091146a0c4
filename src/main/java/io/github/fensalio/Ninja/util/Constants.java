/*
 * Shared string constants: the search query prefix, broadcast action names, JavaScript snippets
 * that switch a dark page style on and off, and storage paths under the external storage root.
 */
package io.github.fensalio.Ninja.util;

import android.os.Environment;

public class Constants {
    public static final String SEARCH_ENGINE_NAME = "MySearch";
    /**
     * Ends with the query parameter name, so the search terms are appended directly after it.
     */
    public static final String SEARCH_URL = "http://www.mysearch.com/web?mgct=ds&o=PARTNER_ID&q=";

    public static final String ACTION_UPDATE_INPUTBOX = "ACTION_UPDATE_INPUTBOX";
    public static final String ACTION_DOWNLOAD_COMPLETE = "ACTION_DOWNLOAD_COMPLETE";
    public static final String ANALYTICS_ID = "UA-XXXXXXXX-X";

    /**
     * Adds a style element with id color_style_night_mode that forces dark backgrounds and light
     * text. It returns early when that id already exists, so running it twice still leaves one
     * element.
     */
    public static final String NIGHT_MODE_SCRIPT = "(function nightMode() { var arr = document.getElementsByTagName('style');for(var i = 0; i < arr.length; i++) {    if(arr[i].id == 'color_style_night_mode'){        return;    }}var styleEl = document.createElement('style');styleEl.id='color_style_night_mode';styleEl.innerHTML = ' * { background-color: #202020 !important;} a { color: #0066CC !important;} * { color: #DDDDDD !important;} ';document.body.appendChild(styleEl);})();";
    /**
     * Reverses the night script by removing the first style element with that id.
     */
    public static final String DAY_MODE_SCRIPT = "(function dayMode() { var arr = document.getElementsByTagName('style');for(var i = 0; i < arr.length; i++) {    if(arr[i].id == 'color_style_night_mode'){        document.body.removeChild(arr[i]);        break;    }}})();";

    /**
     * Evaluated once at class initialisation, so the external storage path is fixed for the life
     * of the process.
     */
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/fox_browser/";
    public static final String IMAGE_CACHE_DIR = APP_DIR + "imagecache/";
    public static final String NO_MEDIA_FILE = IMAGE_CACHE_DIR + ".nomedia";
    public static final String DOWNLOAD_DIR = APP_DIR + "download/";
}
