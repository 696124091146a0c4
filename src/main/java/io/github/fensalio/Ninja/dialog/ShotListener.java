package io.github.fensalio.Ninja.dialog;

/**
 * ShotDialog 的按钮回调，actionId 为被点按钮的 id。
 */
public interface ShotListener {
    void onActionSelected(int actionId);
}
