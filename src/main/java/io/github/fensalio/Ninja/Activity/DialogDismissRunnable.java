/*
 * Hides and then dismisses one dialog. UrlInputActionListener posts it with a delay after it saves
 * an edited bookmark title.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;

class DialogDismissRunnable implements Runnable {
    final UrlInputActionListener outer;
    private final AlertDialog dialog;

    DialogDismissRunnable(UrlInputActionListener outer, AlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.hide();
        dialog.dismiss();
    }
}
