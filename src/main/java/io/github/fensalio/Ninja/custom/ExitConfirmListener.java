/*
 * Positive-button handler for the exit dialog. It saves the don't-show-again choice, closes the
 * dialog, clears download records if asked, logs events and ends the app. It reads the activity,
 * preferences and dialog that ExitDialog.show stored in static fields.
 */
package io.github.fensalio.Ninja.custom;

import android.content.DialogInterface;
import android.widget.CheckBox;

import io.github.fensalio.Ninja.Activity.BrowserActivity;
import io.github.fensalio.Ninja.util2.EventTracker;

//用来对browser是否能够退出进行动作时判断

class ExitConfirmListener
        implements DialogInterface.OnClickListener
{
    private final CheckBox noTipsCheckBox;
    private final CheckBox clearHistoryCheckBox;

    ExitConfirmListener(CheckBox noTipsBox, CheckBox clearHistoryBox)
    {
        noTipsCheckBox = noTipsBox;
        clearHistoryCheckBox = clearHistoryBox;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // commit writes synchronously, so the value is stored before System.exit below ends the
        // process.
        ExitDialog.preferences.edit().putBoolean("show_exit_dialog", !noTipsCheckBox.isChecked()).commit();//勾选“不再提示”后，以后退出时不再显示此对话框
        if(noTipsCheckBox.isChecked()){
            EventTracker.trackEvent(ExitDialog.activity, EventTracker.exitLabel, "No Show");
        }
        if ((ExitDialog.dialog != null) && (ExitDialog.dialog.isShowing()))//若对话框不为空且正在显示，则关闭
            ExitDialog.dialog.dismiss();
        if (clearHistoryCheckBox.isChecked())//若用户选中清除历史纪录，则清除数据库中的数据
        {
            ((BrowserActivity)ExitDialog.activity).clearDownloadRecords();
            EventTracker.trackEvent(ExitDialog.activity, EventTracker.exitLabel, "Clear History Record");
        }
        EventTracker.trackEvent(ExitDialog.activity, EventTracker.exitLabel, "Exit");
        ExitDialog.activity.finish();//完全退出browser
        // Ends the whole process right away instead of leaving it alive after finish.
        System.exit(0);
    }
}
