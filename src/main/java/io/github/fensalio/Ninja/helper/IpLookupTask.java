/*
 * Runnable that performs the local IP lookup on its own thread. It writes the result, possibly
 * null, into NetworkUtils.localIp, which refreshLocalIp polls.
 */
package io.github.fensalio.Ninja.helper;

import android.content.Context;

class IpLookupTask implements Runnable {

    private final Context context;

    IpLookupTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NetworkUtils.localIp = NetworkUtils.getLocalIpAddress(context);
    }

}
