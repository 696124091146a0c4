/*
 * Exposes method a() to page JavaScript through the JavascriptInterface annotation. Each call
 * shows a short toast with a fixed text.
 */
package io.github.fensalio.Ninja.Activity;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

class DebugJsInterface {
    final BrowserActivity activity;

    DebugJsInterface(BrowserActivity activity) {
        this.activity = activity;
    }

    // Page scripts call this method by its name.
    @JavascriptInterface
    public void a() {
        Toast.makeText(activity.context, "1111111111111111", Toast.LENGTH_SHORT).show();
    }
}
