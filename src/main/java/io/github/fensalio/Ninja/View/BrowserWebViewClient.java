/*
 * Reacts to page loads for one BrowserView. Each start and finish flips the view's pageLoaded flag
 * and reports through notifyState, and each finish injects the day or night script. It overrides
 * URL loading only for mailto links, and hands HTTP auth requests to HttpAuthDialog.
 */
package io.github.fensalio.Ninja.View;

import android.graphics.Bitmap;
import android.net.MailTo;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import io.github.fensalio.Ninja.dialog.HttpAuthDialog;
import io.github.fensalio.Ninja.util.Constants;
import io.github.fensalio.Ninja.util.IntentUtils;

/**
 * 页面开始/结束时通知回调（前台页签还更新输入栏），结束时按夜间模式注入脚本；
 * mailto 链接交给邮件应用，HTTP 认证弹出用户名密码框。
 */
class BrowserWebViewClient extends WebViewClient {
    private final BrowserView browserView;

    BrowserWebViewClient(BrowserView browserView) {
        this.browserView = browserView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reset before notifying, so listeners see the tab as still loading.
        browserView.pageLoaded = false;
        notifyState(url, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        browserView.pageLoaded = true;
        // Runs on every finish, so reloading a page applies whichever mode is current.
        view.evaluateJavascript(IntentUtils.getNightMode() ? Constants.NIGHT_MODE_SCRIPT : Constants.DAY_MODE_SCRIPT, null);
        notifyState(url, false);
    }

    private void notifyState(String url, boolean loading) {
        if (browserView.isForeground()) {
            // Only the tab on screen writes the omnibox, so background tabs never overwrite the
            // visible URL.
            browserView.browserCallback.setOmniboxText(url);
            browserView.browserCallback.onUrlChanged(url);
        }
        if (browserView.browserCallback != null) {
            // Background tabs that have a callback still report their state; the last argument is
            // always false here.
            browserView.browserCallback.onTabStateChanged(browserView, browserView.isForeground(), loading, false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("mailto:")) {
            view.getContext().startActivity(IntentUtils.createEmailIntent(MailTo.parse(url)));
            // true stops WebView from trying to load the mailto URL itself.
            return true;
        }
        // For every other URL, false lets WebView load it as usual.
        return false;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The handler is passed on, so the dialog is responsible for going ahead or cancelling the
        // request.
        HttpAuthDialog.show(view.getContext(), handler, host);
    }
}
