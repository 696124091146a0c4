/*
 * Copies the cookie and night-mode choices from the settings fragment into IntentUtils, then
 * finishes the activity, so the screen closes only after both are set.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import io.github.fensalio.Ninja.util.IntentUtils;

class SettingSaveClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSaveClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtils.setCookiesEnabled(activity.settingFragment.isCookiesEnabled());
        IntentUtils.setNightMode(activity.settingFragment.isNightMode());
        activity.finish();
    }
}
