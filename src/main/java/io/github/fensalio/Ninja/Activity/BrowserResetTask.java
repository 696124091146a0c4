/*
 * When the timer fires, this task clears BrowserActivity's static exitPending flag and then
 * cancels the timer that ran it, so the timer runs only once.
 */
package io.github.fensalio.Ninja.Activity;

import java.util.Timer;
import java.util.TimerTask;

class BrowserResetTask extends TimerTask {
    final BrowserActivity activity;
    private final Timer timer;

    BrowserResetTask(BrowserActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        BrowserActivity.exitPending = false;
        timer.cancel();
    }
}
