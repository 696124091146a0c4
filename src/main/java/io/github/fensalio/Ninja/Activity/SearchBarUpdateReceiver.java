/*
 * Reloads SerchBarActivity's suggestions when it receives Constants.ACTION_UPDATE_INPUTBOX. A null
 * intent or any other action is ignored.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.github.fensalio.Ninja.util.Constants;

class SearchBarUpdateReceiver extends BroadcastReceiver {
    final SerchBarActivity activity;

    SearchBarUpdateReceiver(SerchBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        // The constant is placed first so that a null action gives false instead of throwing.
        if (Constants.ACTION_UPDATE_INPUTBOX.equals(intent.getAction())) {
            activity.setupSuggestions();
        }
    }
}
