/*
 * Negative-button handler for the exit dialog that only records a Cancel event, using the activity
 * that ExitDialog.show stored.
 */
package io.github.fensalio.Ninja.custom;

import android.content.DialogInterface;

import io.github.fensalio.Ninja.util2.EventTracker;

//用来对于退出browser的判断

class ExitCancelListener
        implements DialogInterface.OnClickListener
{
    public void onClick(DialogInterface dialog, int which)
    {
          EventTracker.trackEvent(ExitDialog.activity, EventTracker.exitLabel, "Cancel");
    }
}
