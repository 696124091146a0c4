/*
 * A RelativeLayout that serves as a non-web tab by implementing Album. Its switcher thumbnail is a
 * separate album_item view, which getAlbumView inflates on first use. setAlbumCover and
 * setAlbumTitle both go through getAlbumView, so they work even before the thumbnail was
 * requested. The title is also kept in albumTitle so getTitle can return it.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.dialog.Album;

/**
 * 非网页页签：书签 256、历史 257、主页 258。
 */
public class NinjaRelativeLayout extends RelativeLayout implements Album {
    /**
     * Stays 0 until setFlag is called, so it matches none of the 256–258 tab kinds.
     */
    private int flag = 0;
    private String albumTitle;
    private View albumView;

    public NinjaRelativeLayout(Context context) {
        super(context);
    }

    public NinjaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getFlag() {
        return flag;
    }

    @Override
    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public void setAlbumCover(Bitmap bitmap) {
        ((ImageView) getAlbumView().findViewById(R.id.album_cover)).setImageBitmap(bitmap);
    }

    @Override
    public void setAlbumTitle(String title) {
        albumTitle = title;
        ((TextView) getAlbumView().findViewById(R.id.album_title)).setText(title);
    }

    /**
     * 页签切换器里的缩略图（封面 + 标题），首次用到时创建。
     */
    @Override
    public View getAlbumView() {
        if (albumView == null) {
            // Inflated with no parent, so the view stays unattached until the tab switcher adds
            // it.
            albumView = LayoutInflater.from(getContext()).inflate(R.layout.album_item, null, false);
        }
        return albumView;
    }

    @Override
    public String getTitle() {
        return albumTitle;
    }
}
