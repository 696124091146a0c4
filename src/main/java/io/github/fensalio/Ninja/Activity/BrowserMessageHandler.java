/*
 * Shows the browser's settingLayout at the bottom when there is no network and hides it 5 seconds
 * later, driven by two message codes on homeHandler.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Handler;
import android.os.Message;

import io.github.fensalio.Ninja.helper.NetworkUtils;

class BrowserMessageHandler extends Handler {
    final BrowserActivity browser;

    BrowserMessageHandler(BrowserActivity browser) {
        super();
        this.browser = browser;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case -1:
                // Pending -1 messages are cleared first so repeated checks do not pile up; when a
                // network is available, nothing is shown.
                browser.homeHandler.removeMessages(-1);
                if(!NetworkUtils.isNetworkAvailable(browser.context))     // 无网络时
                {
                    browser.bottomShowView(browser.settingLayout);
                    Message message = Message.obtain();
                    message.what = -2;
                    browser.homeHandler.sendMessageDelayed(message,5000);
                }
                break;
            case -2:
                // Clearing other pending -2 messages means only one hide runs even if several were
                // queued.
                browser.homeHandler.removeMessages(-2);
                browser.bottomDismissView(browser.settingLayout);
                break;
        }
    }
}
