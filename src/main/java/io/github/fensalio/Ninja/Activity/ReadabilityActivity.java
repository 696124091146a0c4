/*
 * Shows the page given in extra "URL" in readable form: the WebView loads it through the
 * readability service with the token saved under sp_readability_token.
 */
package io.github.fensalio.Ninja.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.helper.ApiUrls;
import io.github.fensalio.Ninja.util.IntentUtils;

/**
 * 阅读模式
 */
public class ReadabilityActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String token = PreferenceManager.getDefaultSharedPreferences(this)
                .getString(getString(R.string.sp_readability_token), "");
        String url = getIntent().getStringExtra(IntentUtils.EXTRA_URL);
        webView.loadUrl(ApiUrls.baseApiUrl + "/readability?token=" + Uri.encode(token)
                + "&url=" + Uri.encode(url));
    }
}
