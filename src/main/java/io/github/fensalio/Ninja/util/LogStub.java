/*
 * Logging calls that do nothing: verbose and debug messages passed here are discarded.
 */
package io.github.fensalio.Ninja.util;

public class LogStub {

    private static final String LOG_TAG = "";
    private static final boolean ENABLED = false;
    
    
    public static void logVerbose(String tag, String msg) {
    }
    
    
    public static void logDebug(String tag, String msg) {
    }
    
}
