/*
 * Receives download requests from a WebView and passes the URL, content disposition and MIME type
 * to HtmlUtil.download, with the context given at construction. The user agent and content length
 * are not passed on.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.webkit.DownloadListener;

import io.github.fensalio.Ninja.util.HtmlUtil;

/**
 * 页面里的下载交给 HtmlUtil.download。
 */
class BrowserDownloadListener implements DownloadListener {
    private final Context context;

    BrowserDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        HtmlUtil.download(context, url, contentDisposition, mimetype);
    }
}
