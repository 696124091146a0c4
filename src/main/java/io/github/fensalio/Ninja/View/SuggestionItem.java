/*
 * An immutable suggestion entry: the title and URL are fixed at construction and only read
 * afterwards.
 */
package io.github.fensalio.Ninja.View;

/**
 * 输入栏的一条建议：书签、历史、热门网址（标题 + URL）或热门搜索词（URL 即词本身）。
 */
public class SuggestionItem {
    private final String title;
    private final String url;

    public SuggestionItem(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
