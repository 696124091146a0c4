package io.github.fensalio.Ninja.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;

import com.privacy.browser.R;

import java.util.List;

import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.dialog.AlbumController;

/**
 * messageHandler: message 0 (LoadWebsitesRunnable has filled websiteData) puts the sites (type 2),
 * videos (3) and games (5) into the grids of every open home page. A grid that already has its
 * adapter only takes the new list, so it keeps its edit mode.
 */
class HomeGridHandler extends Handler {
    final BrowserActivity activity;

    HomeGridHandler(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            for (Album album : AlbumController.getAlbums()) {
                if (album.getFlag() == 258) {
                    View home = (View) album;
                    setGrid(home, R.id.home_site_grid, activity.websiteData.pages, 2);
                    setGrid(home, R.id.home_video_grid, activity.websiteData.videos, 3);
                    setGrid(home, R.id.home_game_grid, activity.websiteData.games, 5);
                }
            }
        }
    }

    private void setGrid(View home, int id, List items, int type) {
        GridView grid = (GridView) home.findViewById(id);
        if (grid.getAdapter() instanceof WebsiteGridAdapter) {
            WebsiteGridAdapter adapter = (WebsiteGridAdapter) grid.getAdapter();
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            grid.setAdapter(new WebsiteGridAdapter(activity, activity.context, items, type));
        }
    }
}
