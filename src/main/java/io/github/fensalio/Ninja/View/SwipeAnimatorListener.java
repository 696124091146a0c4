/*
 * Reads pastThreshold and swipingLeft from the touch listener when the animation ends, not when
 * this listener is created, and passes them to callback.onBound.
 */
package io.github.fensalio.Ninja.View;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 输入栏回弹动画结束后把滑动结果交给回调。
 */
class SwipeAnimatorListener extends AnimatorListenerAdapter {
    private final SwipeTouchListener touchListener;

    SwipeAnimatorListener(SwipeTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        touchListener.callback.onBound(touchListener.pastThreshold, touchListener.swipingLeft);
    }
}
