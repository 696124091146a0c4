/*
 * Loads bundled JSON from assets when data_json is missing or empty in preferences, and posts it
 * to the welcome handler as message 1, which saves it.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Message;
import android.text.TextUtils;

import io.github.fensalio.Ninja.helper.AssetLoader;

class WelcomeRunnable implements Runnable {
    final Welcome welcome;

    WelcomeRunnable(Welcome welcome) {
        this.welcome = welcome;
    }

    @Override
    public void run() {
        boolean hasTopPages = !TextUtils.isEmpty(welcome.preferences.getString("data_json", null));
        if (!hasTopPages) {
            String json = AssetLoader.readJsonAsset(welcome.getApplicationContext());
            // Skipped once navigated is set, so nothing is posted after the welcome screen has
            // left.
            if (!welcome.navigated) {
                Message message = new Message();
                message.what = 1;
                message.obj = json;
                welcome.handler.sendMessage(message);
            }
        }
    }
}
