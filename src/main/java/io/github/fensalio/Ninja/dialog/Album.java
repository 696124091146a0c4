/*
 * The tab contract shared by web and list tabs: a kind flag, a switcher thumbnail with a cover and
 * title, and the title.
 */
package io.github.fensalio.Ninja.dialog;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 页签：网页（259）或书签 256、历史 257、主页 258 列表。
 */
public interface Album {
    int getFlag();

    void setFlag(int flag);

    void setAlbumCover(Bitmap bitmap);

    void setAlbumTitle(String title);

    View getAlbumView();

    String getTitle();
}
