/*
 * Routes clicks from a tab thumbnail in the switcher back to BrowserActivity; one instance is set
 * on both the thumbnail and its close button, and the clicked view's id chooses between removing
 * the tab and selecting it.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.dialog.Album;

/**
 * 切换器里的页签缩略图：点击切换到该页签，关闭按钮关掉它。
 */
class AlbumClickListener implements View.OnClickListener {
    final BrowserActivity activity;
    private final Album album;

    AlbumClickListener(BrowserActivity activity, Album album) {
        this.activity = activity;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.album_close) {
            activity.removeAlbum(album);
        } else {
            activity.onTabSelected(album);
        }
    }
}
