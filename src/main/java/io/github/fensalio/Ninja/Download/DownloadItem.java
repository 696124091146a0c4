/*
 * Holds one download row for the list: id, status, file path, MIME type, title, sizes, last change
 * time, an edit-mode check flag and an icon resource. Most fields have getters and setters, and
 * several are also public. getGroupTitle returns the state title used for grouping. getLocalUri
 * turns the file path into a file URI.
 */
package io.github.fensalio.Ninja.Download;

import android.net.Uri;

import java.io.File;

/**
 * 下载列表的一行，由 DownloadLoaderThread 从 DownloadProvider 的一行填入。
 */
public class DownloadItem {
    public int id;
    public int status;
    public String filePath;
    public String mimeType;
    /**
     * Selection state for edit mode only; no column in the table holds it.
     */
    public boolean checked;
    public int iconRes;
    private String title;
    /**
     * Can be -1, as in the table, when the size is unknown.
     */
    private long totalBytes;
    private long currentBytes;
    private long lastModified;
    /** 分组标题，getGroupTitle 返回同一个值。 */
    private String stateTitle;

    public DownloadItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public void setStateTitle(String stateTitle) {
        this.stateTitle = stateTitle;
    }

    public String getGroupTitle() {
        return stateTitle;
    }

    /** 文件的 file:// URI，没有路径时为 null。 */
    public String getLocalUri() {
        return filePath == null ? null : Uri.fromFile(new File(filePath)).toString();
    }
}
