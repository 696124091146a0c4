/*
 * Callback for taps on the tags in TagCloudView.
 */
package io.github.fensalio.Ninja.View;

/**
 * 标签云点击回调，itemId 为标签在列表中的位置。
 */
public interface OnTagClickListener {
    void onTagClick(int itemId);
}
