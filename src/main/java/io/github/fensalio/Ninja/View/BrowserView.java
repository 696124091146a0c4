/*
 * A WebView that also serves as a tab in the tab switcher. init attaches BrowserWebViewClient,
 * BrowserChromeClient and BrowserDownloadListener, and these read browserCallback and pageLoaded
 * directly from this class. The tab card view is inflated once and reused, and the title and cover
 * setters write into it. isForeground requires both a callback and a parent view, so a tab taken
 * out of the page container stops driving the omnibox and progress bar.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.browser.BrowserCallback;
import io.github.fensalio.Ninja.dialog.Album;

/**
 * 网页页签（flag 259）：进度、URL、标题、新窗口、全屏视频和文件选择交给 BrowserCallback。
 * 回调可以为空（后台服务打开的页面），此时只加载页面。
 */
public class BrowserView extends WebView implements Album {
    /**
     * Package-private so the clients can read it; it must be set before init for onWebViewCreated
     * to fire.
     */
    BrowserCallback browserCallback;
    /**
     * Stored only for the Album interface; nothing in this class reads it.
     */
    private int flag = 0;
    private String albumTitle;
    private View albumView;
    /**
     * Written by BrowserWebViewClient: false when a page starts and true when it finishes.
     */
    boolean pageLoaded = false;

    public BrowserView(Context context) {
        super(context);
    }

    public void setBrowserCallback(BrowserCallback browserCallback) {
        this.browserCallback = browserCallback;
    }

    /**
     * 装上页面回调和下载监听；在 DisplayUtils.configureWebView 之后、loadUrl 之前调用。
     */
    public void init() {
        setWebViewClient(new BrowserWebViewClient(this));
        setWebChromeClient(new BrowserChromeClient(this));
        setDownloadListener(new BrowserDownloadListener(getContext()));
        if (browserCallback != null) {
            browserCallback.onWebViewCreated(this);
        }
    }

    /**
     * 当前页面已加载完。
     */
    public boolean isPageLoaded() {
        return pageLoaded;
    }

    /**
     * 正在显示（放在页面容器里）的页签才更新输入栏和进度条。
     */
    boolean isForeground() {
        return browserCallback != null && getParent() != null;
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        ((ImageView) getAlbumView().findViewById(R.id.album_cover)).setImageBitmap(bitmap);
    }

    @Override
    public void setAlbumTitle(String title) {
        // Kept so that getTitle can fall back to it before the page reports a title of its own.
        albumTitle = title;
        ((TextView) getAlbumView().findViewById(R.id.album_title)).setText(title);
    }

    /**
     * 页签切换器里的缩略图（封面 + 标题），首次用到时创建。
     */
    @Override
    public View getAlbumView() {
        if (albumView == null) {
            // Inflated with no parent, so the switcher decides where to attach it.
            albumView = LayoutInflater.from(getContext()).inflate(R.layout.album_item, null, false);
        }
        return albumView;
    }

    /**
     * 网页标题，还没有时用页签标题。
     */
    @Override
    public String getTitle() {
        String title = super.getTitle();
        // A page that has no title yet returns the album title, such as the one HolderService sets
        // from its record.
        return title == null || title.isEmpty() ? albumTitle : title;
    }
}
