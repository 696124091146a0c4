/*
 * Static helpers that build email and share intents, plus process-wide settings kept in static
 * fields: an application Context and flags for images, cookies and night mode. The flags start
 * false and hold the value from the last setter call until the process ends; nothing here saves
 * them.
 */
package io.github.fensalio.Ninja.util;

import android.content.Context;
import android.content.Intent;
import android.net.MailTo;

public class IntentUtils {
    //first 256
    public static final int REQUEST_CODE_FIRST = 0x00000100;
    //second 257
    public static final int REQUEST_CODE_SECOND = 0x00000101;
    //third 258
    public static final int REQUEST_CODE_THIRD = 0x00000102;
    //fourth 259
    public static final int REQUEST_CODE_FOURTH = 0x00000103;
    //fifth 260
    public static final int REQUEST_CODE_FIFTH = 0x00000104;

    public static final String MIME_TEXT_PLAIN = "text/plain";
    public static final String MIME_MESSAGE_RFC822 = "message/rfc822";
    public static final String EXTRA_OPEN = "OPEN";
    public static final String EXTRA_URL = "URL";

    /**
     * Holds the Context most recently passed to setContext; it is null until that is called.
     */
    private static Context appContext = null;

    private static boolean imagesEnabled = false;
    private static boolean cookiesEnabled = false;
    private static boolean nightMode = false;


    public static Context getContext() {
        return appContext;
    }

    public static void setContext(Context newContext) {
        appContext = newContext;
    }

    /**
     * Turns a parsed mailto link into an ACTION_SEND intent. The To address is wrapped in a
     * one-element array because EXTRA_EMAIL expects String[].
     */
    public static Intent createEmailIntent(MailTo mailTo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {mailTo.getTo()});
        intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
        // Mail apps read CC as an array, like EXTRA_EMAIL; a link without cc= adds none.
        intent.putExtra(Intent.EXTRA_CC, mailTo.getCc() == null ? null : new String[] {mailTo.getCc()});
        // The message/rfc822 type limits the chooser to apps that handle email.
        intent.setType(MIME_MESSAGE_RFC822);
        return intent;
    }

    public static void shareText(final Context context, final String title, final String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(MIME_TEXT_PLAIN);
        // Title and URL are joined with a newline; a null title puts the text "null" on the first
        // line.
        shareIntent.putExtra(Intent.EXTRA_TEXT, title+"\n"+url);
        // No new-task flag is set, so the context passed in should be an Activity.
        context.startActivity(shareIntent);
    }

    public static synchronized void setImagesEnabled(final boolean enabled) {
        imagesEnabled = enabled;
    }

    public static void setCookiesEnabled(final boolean enabled) {
        cookiesEnabled = enabled;
    }

    public static boolean getImagesEnabled() {

        return imagesEnabled;
    }

    public static void setNightMode(boolean nightMode) {
        IntentUtils.nightMode = nightMode;
    }

    public static boolean getCookiesEnabled() {
        return cookiesEnabled;
    }

    public static boolean getNightMode() {
        return nightMode;
    }
}
