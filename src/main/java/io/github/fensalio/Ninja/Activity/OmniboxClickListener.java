/*
 * Handles taps on the omnibox buttons. The overflow button opens the menu on any tab. Refresh and
 * the bookmark star act only when the current album is a BrowserView; otherwise a refresh-failed
 * toast is shown. The star toggles a bookmark for the page URL in BrowserDatabase, then refreshes
 * the icon and suggestions.
 */
package io.github.fensalio.Ninja.Activity;

import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.ToastUtil;
import io.github.fensalio.Ninja.database.BrowserDatabase;
import io.github.fensalio.Ninja.database.BrowserRecord;

/**
 * 输入栏上的按钮：星标加入/移除书签，刷新/停止，页面菜单。
 */
class OmniboxClickListener implements View.OnClickListener {
    final BrowserActivity activity;

    OmniboxClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_omnibox_overflow) {
            activity.showOverflowMenu();
            return;
        }
        // This check comes before the cast below, so a non-web album ends here for both refresh
        // and star.
        if (!(activity.currentAlbum instanceof BrowserView)) {
            ToastUtil.show(activity, R.string.toast_refresh_failed);
            return;
        }
        BrowserView view = (BrowserView) activity.currentAlbum;
        if (v.getId() == R.id.main_omnibox_refresh) {
            // 加载完的页面刷新，加载中的停止
            if (view.isPageLoaded()) {
                view.reload();
            } else {
                view.stopLoading();
            }
        } else if (view.getUrl() != null) {
            // Any id other than overflow and refresh lands here and is treated as the star. A page
            // with no URL does nothing.
            BrowserDatabase db = new BrowserDatabase(activity);
            db.open(true);
            if (db.hasBookmarkUrl(view.getUrl())) {
                db.deleteBookmarkByUrl(view.getUrl());
            } else {
                db.addBookmark(new BrowserRecord(view.getTitle(), view.getUrl(), System.currentTimeMillis()));
            }
            db.close();
            // The icon and suggestions are rebuilt only after the database closes, so they show
            // the toggled state.
            activity.updateBookmarkIcon();
            activity.setupSuggestions();
        }
    }
}
