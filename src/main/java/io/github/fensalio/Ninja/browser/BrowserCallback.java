/*
 * The host-side interface through which browser view code reports load progress, URL and omnibox
 * text changes, new window requests, full-screen custom views, file chooser requests, created web
 * views and tab state changes. File choosing comes in two forms: one takes a single Uri callback,
 * the other a Uri array callback with FileChooserParams. onShowCustomView has overloads with and
 * without a requested orientation.
 */
package io.github.fensalio.Ninja.browser;

import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.dialog.Album;

/**
 * 页面回调：BrowserView 把进度、URL、新窗口、全屏视频和文件选择交给宿主界面。
 */
public interface BrowserCallback {
    void setupSuggestions();

    void updateProgress(int progress);

    void openFileChooser(ValueCallback<Uri> filePathCallback);

    void onShowFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams fileChooserParams);

    void onCreateWindow(WebView view, Message resultMsg);

    boolean onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback);

    boolean onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    void onUrlChanged(String url);

    void setOmniboxText(String text);

    void onWebViewCreated(BrowserView browserView);

    boolean hasCustomView();

    void onTabSelected(Album tab);

    void onTabStateChanged(Album tab, boolean isForeground, boolean isLoading, boolean unused);
}
