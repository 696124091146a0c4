/*
 * Asks the home-screen launcher to create shortcuts by broadcasting the legacy
 * "com.android.launcher.action.INSTALL_SHORTCUT" intent. Each method builds an inner launch
 * intent, wraps it in EXTRA_SHORTCUT_INTENT together with a name and icon extras, and sets
 * "duplicate" to false. The three methods differ in how the target is named: the fixed
 * BrowserActivity, a Class object, or a package-relative activity class name with caller-chosen
 * icon and label resources.
 */
package io.github.fensalio.Ninja.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Activity.BrowserActivity;

public class ShortcutUtils {
    /**
     * 添加浏览器的快捷方式
     *
     * @param context 上下文
     */
    public static void addBrowserShortcut(Context context) {

        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getResources().getString(R.string.app_name));
        // The icon is supplied both as a decoded bitmap here and as a resource reference below, so
        // the launcher may use either form.
        Bitmap iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,iconBitmap);

        // 不允许重复创建
        shortcut.putExtra("duplicate", false);

        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
                R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                icon);


        Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);

        // The launch intent carries the launcher category and these flags so that tapping the
        // shortcut behaves like opening the app from its launcher icon.
        shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);

        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        shortcutIntent.setClass(context, BrowserActivity.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,shortcutIntent );

        // 发送广播
        context.sendBroadcast(shortcut);
    }

    /**
     * 自定义意图响应的快捷方式
     * @param context 上下文
     * @param targetActivity 需要相应的页面
     */
    public static void addActivityShortcut(Context context, Class targetActivity) {

        Intent shortcutIntent = new Intent();
        shortcutIntent.setClass(context, targetActivity);
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is included because the launcher starts this intent from outside the app's own
        // tasks.
        shortcutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");

        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        // 需要现实的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.app_name));

        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context,
                R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(shortcut);
    }

    public static void addResourceShortcut(Context context, String activityName, int iconResId, int nameResId){
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(nameResId));
        // 不允许重复创建
        shortcut.putExtra("duplicate", false);
        // 启动指定的Activity
        Intent shortcutIntent = new Intent();
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // activityName is paired with this app's package name, so it must be the full class name
        // of an activity in that package.
        shortcutIntent.setComponent(new ComponentName(context.getPackageName(), activityName));

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        // iconResId is used twice: decoded as a bitmap and as a resource reference.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON,
                BitmapFactory.decodeResource(context.getResources(), iconResId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));
        context.sendBroadcast(shortcut);
    }
}
