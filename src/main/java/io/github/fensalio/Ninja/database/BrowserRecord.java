/*
 * Mutable holder for a title, URL and time, used for bookmarks, history, hot words and saved
 * websites, with two extra flags: selected, false by default, and enabled, true by default.
 */
package io.github.fensalio.Ninja.database;

public class BrowserRecord {
    private String title = null;
    private String url = null;
    /**
     * Stays 0 when the no-argument constructor is used; BrowserDatabase's add methods accept 0,
     * but deleteHistory rejects it.
     */
    private long time = 0;
    private boolean selected;
    private boolean enabled = true;

    public BrowserRecord() {
        super();
    }

    public BrowserRecord(String title, String url, long time) {
        super();

        this.title = title;
        this.url = url;
        this.time = time;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getTime() {
        return this.time;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
