/*
 * Wraps any Context so that views and dialogs built from it use the platform's Holo light dialog
 * theme instead of the theme of the wrapped context.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * 给没有界面的 HolderActivity 的对话框套上对话框主题。
 */
public class DialogContextWrapper extends ContextThemeWrapper {
    public DialogContextWrapper(Context context) {
        super(context, android.R.style.Theme_Holo_Light_Dialog);
    }
}
