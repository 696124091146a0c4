/*
 * Adapts a WebView ValueCallback<Boolean> to an onResult hook that subclasses override; by default
 * the result is dropped.
 */
package io.github.fensalio.Ninja.util;

import android.webkit.ValueCallback;

class BooleanCallback implements ValueCallback<Boolean> {


    @Override
    public void onReceiveValue(Boolean value) {
        onResult(value);
    }

    public void onResult(Boolean result) {

    }
}
