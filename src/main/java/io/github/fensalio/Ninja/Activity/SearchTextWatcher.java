/*
 * Runs find-in-page: after each edit, the whole field text goes to findAllAsync on the current
 * BrowserView. The other two callbacks do nothing.
 */
package io.github.fensalio.Ninja.Activity;

import android.text.Editable;
import android.text.TextWatcher;

import io.github.fensalio.Ninja.View.BrowserView;

/**
 * 页内查找：输入即在当前网页里标出全部匹配。
 */
class SearchTextWatcher implements TextWatcher {
    final BrowserActivity activity;

    SearchTextWatcher(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing is ignored on a non-web album. Empty text is passed on as it is.
        if (activity.currentAlbum instanceof BrowserView) {
            ((BrowserView) activity.currentAlbum).findAllAsync(s.toString());
        }
    }
}
