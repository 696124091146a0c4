/*
 * Builds and shows the confirm-exit alert from the exit_dialog layout with two check boxes. show
 * stores the activity, default preferences and dialog in static fields. ExitCancelListener and
 * ExitConfirmListener read those fields when a button is pressed, so show must run before either
 * listener fires.
 */
package io.github.fensalio.Ninja.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.privacy.browser.R;

//用来提示是否推出browser的弹窗

public class ExitDialog
{
    static Activity activity = null;//用来指定接受当前activity传递的参数
    static SharedPreferences preferences = null;//共享变量，能够用来存储键值对，在多个Activity之间共享信息
    /**
     * Assigned after create so the confirm listener can dismiss it; each call to show replaces it.
     */
    static AlertDialog dialog = null;

    public static void show(Activity currentActivity)
    {
        activity = currentActivity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        CheckBox clearHistoryBox = dialogView.findViewById(R.id.clear_history_record);
        CheckBox noTipsBox = dialogView.findViewById(R.id.check_no_tips);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.whether_to_exit_the_browser));

        builder.setNegativeButton(activity.getString(R.string.cancel), new ExitCancelListener());
        builder.setPositiveButton(activity.getString(R.string.exit), new ExitConfirmListener(noTipsBox, clearHistoryBox));
        builder.setView(dialogView);
        dialog = builder.create();
        // Touches outside the dialog do not cancel it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
