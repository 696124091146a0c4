package io.github.fensalio.Ninja.Activity;

import android.content.Intent;

import io.github.fensalio.Ninja.Service.HolderService;
import io.github.fensalio.Ninja.util.RecordHolder;

import java.util.TimerTask;

/**
 * On timeout, hands the record to HolderService if no second link has arrived, then closes.
 */
class HolderTimeoutTask extends TimerTask {
    final HolderActivity activity;

    HolderTimeoutTask(HolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The hand-off happens only when a record exists and newRecord is still null at the moment
        // the timer fires.
        if (activity.record != null && activity.newRecord == null) {
            Intent service = new Intent(activity, HolderService.class);
            // The record is handed to the service through RecordHolder rather than through the
            // intent, and it is set before startService is called.
            RecordHolder.setRecord(activity.record);
            activity.startService(service);
            // This is set true only on the hand-off path.
            activity.loadedInBackground = true;
        }
        // finish is called in every case, on the Timer's thread.
        activity.finish();
    }
}
