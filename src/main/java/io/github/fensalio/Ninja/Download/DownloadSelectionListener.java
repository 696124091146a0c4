/*
 * A one-method callback that reports each download row's selection change to whatever implements
 * it.
 */
package io.github.fensalio.Ninja.Download;

/**
 * 编辑模式下勾选或取消一行时回调，参数是行的 id。
 */
public interface DownloadSelectionListener {
    void onItemChecked(boolean checked, int id);
}
