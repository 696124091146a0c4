/*
 * Dialog button listener that answers an HTTP authentication request with the user name and
 * password typed into two EditText fields.
 */
package io.github.fensalio.Ninja.dialog;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

class HttpAuthProceedListener implements DialogInterface.OnClickListener {
    private final EditText username;
    private final EditText password;
    private final HttpAuthHandler handler;

    HttpAuthProceedListener(EditText username, EditText password,
                            HttpAuthHandler handler) {
        this.username = username;
        this.password = password;
        this.handler = handler;
    }

    /**
     * Both fields are read when the button is clicked, not at construction, so the latest text is
     * sent; handler.proceed then resumes the request with it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the user name is trimmed; spaces in the password are part of it.
        String usernameText = username.getText().toString().trim();
        String passwordText = password.getText().toString();

        handler.proceed(usernameText, passwordText);
    }
}
