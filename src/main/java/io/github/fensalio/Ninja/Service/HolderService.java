/*
 * Builds a background tab for the record left in RecordHolder. It loads settings, creates a
 * BrowserView with no callback, configures and initialises it, loads the URL, adds it to the
 * shared album list, and then posts the shared notification. Because no callback is set, the tab's
 * clients skip every UI update.
 */
package io.github.fensalio.Ninja.Service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.database.BrowserRecord;
import io.github.fensalio.Ninja.dialog.AlbumController;
import io.github.fensalio.Ninja.dialog.AppSettings;
import io.github.fensalio.Ninja.util.DisplayUtils;
import io.github.fensalio.Ninja.util.NotificationHelper;
import io.github.fensalio.Ninja.util.RecordHolder;

/**
 * 在后台打开其他应用发来的链接：页面加入 AlbumController，浏览页回到前台时即可看到；
 * 通知栏显示后台已打开的页数。
 */
public class HolderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The sender must set the record before starting the service, since its title and URL are
        // read right away.
        BrowserRecord record = RecordHolder.getRecord();

        AppSettings.load(this);
        BrowserView browserView = new BrowserView(this);
        browserView.setFlag(259);
        browserView.setAlbumTitle(record.getTitle());
        DisplayUtils.configureWebView(this, browserView);
        browserView.init();
        browserView.loadUrl(record.getUrl());
        AlbumController.getAlbums().add(browserView);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted under the same id that NotificationService uses, so it replaces that notification
        // instead of adding a second one.
        manager.notify(NotificationHelper.NOTIFICATION_ID,
                NotificationHelper.createNotificationBuilder(this).build());

        // START_NOT_STICKY means the system does not recreate the service if it is killed.
        return START_NOT_STICKY;
    }
}
