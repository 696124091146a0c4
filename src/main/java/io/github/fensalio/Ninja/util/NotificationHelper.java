/*
 * Builds, but does not post, a notification that opens BrowserActivity. Its priority comes from a
 * preference, its number counts the albums that are BrowserView instances, and the priority and
 * colour calls are guarded by API level.
 */
package io.github.fensalio.Ninja.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.dialog.AlbumController;

public class NotificationHelper {
    public static final int NOTIFICATION_ID = 415030;

    @SuppressLint("NewApi")
    public static Notification.Builder createNotificationBuilder(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The preference is stored as a string: "0" maps to default, "1" to high, "2" to low,
            // and any other number to default. A non-numeric value throws NumberFormatException.
            int priority = Integer.valueOf(preferences.getString(
                    context.getString(R.string.sp_notification_priority), "0"));
            if (priority == 0) {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            } else if (priority == 1) {
                builder.setPriority(Notification.PRIORITY_HIGH);
            } else if (priority ==2) {
                builder.setPriority(Notification.PRIORITY_LOW);
            } else {
                builder.setPriority(Notification.PRIORITY_DEFAULT);
            }
        }

        int count = 0;
        // With three albums of which two are BrowserView, the number shown is 2.
        for (Album album : AlbumController.getAlbums()) {
            if (album instanceof BrowserView) {
                count++;
            }
        }
        builder.setNumber(count);

        builder.setSmallIcon(R.drawable.ic_notification_ninja);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.notification_content_holder));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(context.getResources().getColor(R.color.blue_500));
        }

        // Request code 0 and flags 0 mean repeated calls resolve to the same PendingIntent for
        // BrowserActivity.
        builder.setContentIntent(PendingIntent.getActivity(context, 0,
                new Intent(context, BrowserActivity.class), 0));

        return builder;
    }
}
