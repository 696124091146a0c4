/*
 * Posts the shared notification once for each start command, then stops itself at once, so the
 * service does not stay running.
 */
package io.github.fensalio.Ninja.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.github.fensalio.Ninja.util.NotificationHelper;

/**
 * 浏览页退到后台时发通知：显示打开的页数，点击回到浏览页。
 */
public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as HolderService, so the newer notification replaces the older one.
        manager.notify(NotificationHelper.NOTIFICATION_ID,
                NotificationHelper.createNotificationBuilder(this).build());
        // stopSelf(startId) stops the service only if no later start request is still pending.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
