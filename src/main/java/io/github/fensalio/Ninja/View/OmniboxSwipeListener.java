package io.github.fensalio.Ninja.View;

/**
 * 输入栏左右滑动切换页签的回调，供 SwipeTouchListener 调用。
 */
public interface OmniboxSwipeListener {
    boolean canSwipe();

    void onSwipe();

    /**
     * 输入栏回弹结束时调用：canMove 为滑过阈值，forward 为向左滑（下一个页签）。
     */
    void onBound(boolean canMove, boolean forward);
}
