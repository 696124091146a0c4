/*
 * Builds the auth dialog from dialog_http_auth with the host in its title, and passes both input
 * fields and the handler to the button listeners.
 */
package io.github.fensalio.Ninja.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.privacy.browser.R;

/**
 * 网站要求 HTTP 认证时询问用户名和密码：确定则继续请求，取消则放弃。
 */
public class HttpAuthDialog {
    public static void show(Context context, HttpAuthHandler handler, String host) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_http_auth, null, false);
        EditText username = view.findViewById(R.id.http_auth_username);
        EditText password = view.findViewById(R.id.http_auth_password);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.browser_http_auth, host));
        builder.setView(view);
        builder.setPositiveButton(android.R.string.ok, new HttpAuthProceedListener(username, password, handler));
        builder.setNegativeButton(R.string.cancel, new HttpAuthCancelListener(handler));
        // Back presses and outside taps cannot close the dialog, so it closes only through one of
        // the two buttons, and each button's listener holds the handler.
        builder.setCancelable(false);
        builder.show();
    }
}
