/*
 * Finishes a BottomDialog dismissal when its exit animation ends.
 */
package io.github.fensalio.Ninja.custom;

import android.view.animation.Animation;

//退出动画结束后真正关闭对话框

class DismissAnimationListener
        implements Animation.AnimationListener
{
    final BottomDialog dialog;

    DismissAnimationListener(BottomDialog dialog)
    {
        this.dialog = dialog;
    }

    public void onAnimationStart(Animation animation)
    {
    }

    public void onAnimationEnd(Animation animation)
    {
        // The real dismiss runs first, then the flag is set and onDismissed is called, so the hook
        // sees an already closed dialog.
        BottomDialog.superDismiss(dialog);
        dialog.dismissed = true;//允许再次show()
        dialog.onDismissed();
    }

    public void onAnimationRepeat(Animation animation)
    {
    }
}
