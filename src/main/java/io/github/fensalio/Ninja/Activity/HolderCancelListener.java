/*
 * Finishes HolderActivity whenever its dialog is cancelled, for example with the back key.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.DialogInterface;

class HolderCancelListener implements DialogInterface.OnCancelListener {
    final HolderActivity activity;

    HolderCancelListener(HolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
