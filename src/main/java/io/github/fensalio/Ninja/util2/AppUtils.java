/*
 * Opens a url in this app's BrowserActivity by starting it with the url in the
 * IntentUtils.EXTRA_OPEN extra; the intent adds no launch flags.
 */
package io.github.fensalio.Ninja.util2;

import android.content.Context;
import android.content.Intent;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.util.IntentUtils;

/**
 * 在本应用的浏览页打开网址。
 */
public class AppUtils {
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(IntentUtils.EXTRA_OPEN, url);
        context.startActivity(intent);
    }
}
