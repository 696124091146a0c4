/*
 * Handles the welcome screen's messages: code 0 leaves for MainActivity on first launch or
 * BrowserActivity otherwise, and code 1 stores a JSON string in preferences under data_json.
 */
package io.github.fensalio.Ninja.Activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import io.github.fensalio.Ninja.plashActivity.MainActivity;

class WelcomeHandler extends Handler {
    final Welcome welcome;

    WelcomeHandler(Welcome welcome) {
        super();
        this.welcome = welcome;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Set before navigating, so WelcomeRunnable, which checks this flag, stops posting
                // its JSON result once the screen has moved on.
                welcome.navigated = true;
                if (welcome.isFirstLaunch()) {
                    welcome.startActivity(new Intent(welcome, MainActivity.class));
                } else {
                    welcome.startActivity(new Intent(welcome, BrowserActivity.class));
                }
                welcome.finish();
                break;
            case 1:
                String json = (String) msg.obj;
                welcome.preferences.edit().putString("data_json", json).commit();
                break;
            default:
                break;
        }
    }
}
