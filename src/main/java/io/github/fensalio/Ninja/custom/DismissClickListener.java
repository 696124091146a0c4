/*
 * Click listener for BottomDialog's overlay that closes the dialog only when the dialog's
 * dismissOnTouchOutside flag is true.
 */
package io.github.fensalio.Ninja.custom;

import android.view.View;

//用来指定是否Dialog在点击时消失

class DismissClickListener
        implements View.OnClickListener
{
    final BottomDialog dialog;

    DismissClickListener(BottomDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onClick(View view)
    {
        if (dialog.dismissOnTouchOutside) {
            dialog.dismiss();
        }
    }
}
