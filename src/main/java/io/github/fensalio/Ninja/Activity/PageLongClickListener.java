/*
 * Builds a menu when a link or image in the page is long-pressed. It reads the WebView hit test
 * and keeps only link and image targets whose extra is set. It lists new tab and copy link, adds
 * save for images, and hands the list and the target URL to MenuItemClickListener.
 */
package io.github.fensalio.Ninja.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.privacy.browser.R;

import java.util.ArrayList;
import java.util.List;

import io.github.fensalio.Ninja.View.BrowserView;

/**
 * 长按页面里的链接或图片：新标签打开、复制链接，图片还可保存。
 */
class PageLongClickListener implements View.OnLongClickListener {
    final BrowserActivity activity;
    private final BrowserView browserView;

    PageLongClickListener(BrowserActivity activity, BrowserView browserView) {
        this.activity = activity;
        this.browserView = browserView;
    }

    @Override
    public boolean onLongClick(View v) {
        WebView.HitTestResult result = browserView.getHitTestResult();
        // A null result becomes the unknown type, so the check below returns false before getExtra
        // would be called on null.
        int type = result == null ? WebView.HitTestResult.UNKNOWN_TYPE : result.getType();
        boolean image = type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE;
        // Returning false leaves the long press unconsumed.
        if ((!image && type != WebView.HitTestResult.SRC_ANCHOR_TYPE) || result.getExtra() == null) {
            return false;
        }
        List<String> items = new ArrayList<>();
        items.add(activity.getString(R.string.main_menu_new_tab));
        items.add(activity.getString(R.string.main_menu_copy_link));
        // Save is added last, so it exists at index 2 only for images.
        if (image) {
            items.add(activity.getString(R.string.main_menu_save));
        }
        AlertDialog dialog = activity.showListDialog(items);
        ((ListView) dialog.findViewById(R.id.dialog_list)).setOnItemClickListener(
                new MenuItemClickListener(activity, items, result.getExtra(), dialog));
        return true;
    }
}
