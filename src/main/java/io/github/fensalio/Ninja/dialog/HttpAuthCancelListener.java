/*
 * Dialog button listener that cancels the pending HTTP authentication request held by its
 * HttpAuthHandler, whichever button index is passed.
 */
package io.github.fensalio.Ninja.dialog;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthCancelListener implements DialogInterface.OnClickListener {
    private final HttpAuthHandler handler;

    HttpAuthCancelListener(HttpAuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
