/*
 * Makes a BrowserView the shown album, then gives it content. A non-empty URL is loaded;
 * otherwise, a non-null message is treated as a request for a new WebView.
 */
package io.github.fensalio.Ninja.Activity;

import android.os.Message;
import android.webkit.WebView;

import io.github.fensalio.Ninja.View.BrowserView;

class ShowPageRunnable
	implements Runnable
{

	final ShowPageAnimationListener parent;
	private final String url;
	private final BrowserView webView;
	private final Message message;

	@Override
	public void run()
	{
		parent.activity.showAlbum(webView, false, true, false);
		if(url != null && !url.isEmpty())
			webView.loadUrl(url);
		else
		if(message != null)
		{
			// message.obj must be a WebView.WebViewTransport. Setting this view on it and sending
			// the message hands the new view back to the message's target.
			WebView.WebViewTransport transport = (WebView.WebViewTransport)message.obj;
			transport.setWebView(webView);
			message.sendToTarget();
		}
	}

	ShowPageRunnable(ShowPageAnimationListener parent, BrowserView webView, String url, Message message)
	{
		this.parent = parent;
		this.webView = webView;
		this.url = url;
		this.message = message;
	}
}
