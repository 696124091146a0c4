/*
 * Calls notifyDataSetChanged on its grid adapter for any message. IconLoadCallback sends it
 * message 0, so the refresh runs on the thread whose looper the handler was created on.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final WebsiteGridAdapter adapter;

    RefreshHandler(WebsiteGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        adapter.notifyDataSetChanged();
    }
}
