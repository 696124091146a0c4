/*
 * Click listener that forwards every click to the MainActivity it was built with, calling its
 * start method.
 */
package io.github.fensalio.Ninja.plashActivity;

import android.view.View;

/**
 * 欢迎页的“开始”按钮。
 */
class StartClickListener implements View.OnClickListener {
    final MainActivity activity;

    StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.start();
    }
}
