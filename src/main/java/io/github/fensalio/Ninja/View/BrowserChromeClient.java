/*
 * Forwards WebChromeClient events from one BrowserView to its BrowserCallback, checking for a
 * missing callback on each path so a tab without one still loads. Where the platform expects a
 * boolean, returning false without a callback lets WebView keep its default behaviour.
 */
package io.github.fensalio.Ninja.View;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 把进度（仅前台页签）、标题、新窗口请求、全屏视频和文件选择交给页签的回调。
 */
class BrowserChromeClient extends WebChromeClient {
    private final BrowserView browserView;

    BrowserChromeClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // isForeground is only true when the callback is non-null, so no separate null check is
        // needed.
        if (browserView.isForeground()) {
            browserView.browserCallback.updateProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title reaches the tab card even for background tabs, since this needs no callback.
        browserView.setAlbumTitle(title);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (browserView.browserCallback == null) {
            // false tells WebView that no new window will be made, so resultMsg goes unused.
            return false;
        }
        browserView.browserCallback.onCreateWindow(view, resultMsg);
        // true means the callback now owns resultMsg and must send it with the new WebView.
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (browserView.browserCallback != null) {
            browserView.browserCallback.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (browserView.browserCallback != null) {
            browserView.browserCallback.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (browserView.browserCallback != null) {
            browserView.browserCallback.onHideCustomView();
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (browserView.browserCallback == null) {
            // Returning false cancels the chooser. Returning true commits the callback to answer
            // filePathCallback later.
            return false;
        }
        browserView.browserCallback.onShowFileChooser(filePathCallback, fileChooserParams);
        return true;
    }

    /**
     * Android 4.1-4.4 的隐藏回调（没有 @Override）。
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        // Only the single-file callback is forwarded; the accept type and capture mode are
        // dropped.
        if (browserView.browserCallback != null) {
            browserView.browserCallback.openFileChooser(uploadMsg);
        }
    }
}
