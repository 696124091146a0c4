/*
 * Sends analytics events. Each event is logged through Logger and then reported to MobclickAgent,
 * with label as the event id and event as its value; onEvent simply calls trackEvent.
 */
package io.github.fensalio.Ninja.util2;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import io.github.fensalio.Ninja.util.Logger;

/**
 * 友盟事件统计，label 为事件分类。
 */
public class EventTracker {
    public static String mainPageLabel = "MainPage";
    public static String notificationLabel = "Notification";
    public static String exitLabel = "Exit";

    public static void trackEvent(Context context, String label, String event) {
        Logger.info(label, event);
        MobclickAgent.onEvent(context, label, event);
    }

    public static void onEvent(Context context, String label, String event) {
        trackEvent(context, label, event);
    }
}
