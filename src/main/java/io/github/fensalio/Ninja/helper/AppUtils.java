/*
 * Static helpers for the app. They start the notification service, convert between pixels and
 * density-independent pixels using the display density, and permanently disable the Welcome
 * activity while adding a launcher shortcut to the browser. They also check whether a package is
 * installed.
 */
package io.github.fensalio.Ninja.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.Activity.Welcome;
import io.github.fensalio.Ninja.Service.NotificationService;

public class AppUtils {

    public static void startNotificationService(Context context) {
        Intent intent = new Intent(context, NotificationService.class);
        context.startService(intent);
    }

    /**
     * This method converts device specific pixels to density independent pixels.
     *
     * @param context      Context to be used
     * @param px           A value in px (pixels) unit. Which we need to convert into dp
     *
     * @return int         A int value to represent dp equivalent to px value
     */
    public static int pxToDp(Context context, float px) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / metrics.density;
        // Adding 0.5 before the cast rounds to the nearest value for non-negative input. For
        // example, 100 px at density 3.0 gives 33.33 dp, then 33.83, which becomes 33.
        return (int) (dp + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * metrics.density;
        // For example, 48 dp at density 2.75 gives 132.0 px, then 132.5, which becomes 132.
        return (int) (px + 0.5f);
    }

    public static void disableWelcomeAndOpenBrowser(Context context) {
        ComponentName componentName = new ComponentName(context.getPackageName(), Welcome.class.getName());
        PackageManager pm = context.getPackageManager();

        // If the component is already disabled, the method returns early, so the shortcut is added
        // only on the first call.
        if(PackageManager.COMPONENT_ENABLED_STATE_DISABLED == pm.getComponentEnabledSetting(componentName)) {
            return;
        }

        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(componentName,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        ShortcutUtils.addActivityShortcut(context, BrowserActivity.class);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            if (info != null) {
                installed = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed throws NameNotFoundException, which is logged here,
            // and the method returns false.
            e.printStackTrace();
        }
        return installed;
    }

}
