/*
 * Handles a tap on an entry of the browser's menu list dialog. The tapped entry's text is compared
 * with labels 0 to 6 in turn, and the first match runs one action on the current album or the
 * activity. The actions are scroll to top, open the search panel, run BrowserViewTask, open
 * readability, share, open the download list, and finish. The dialog is then closed in every case.
 */
package io.github.fensalio.Ninja.Activity;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.Download.ui.DownloadListActivity;
import io.github.fensalio.Ninja.task.BrowserViewTask;
import io.github.fensalio.Ninja.util.IntentUtils;
import io.github.fensalio.Ninja.View.BrowserView;
import io.github.fensalio.Ninja.View.ToastUtil;

import java.util.List;

class BrowserMenuItemClickListener implements AdapterView.OnItemClickListener {
    final BrowserActivity activity;
    /**
     * Entries shown in the dialog. Which action runs depends only on which text in labels an entry
     * equals, not on its position.
     */
    private final List items;
    private final String[] labels;
    private final SharedPreferences preferences;
    private final AlertDialog dialog;

    BrowserMenuItemClickListener(BrowserActivity activity, List items, String[] labels, SharedPreferences preferences, AlertDialog dialog) {
        this.activity = activity;
        this.items = items;
        this.labels = labels;
        this.preferences = preferences;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Because the match is done on text, an entry that equals no label runs no action and only
        // closes the dialog.
        String item = (String) items.get(position);
        if (item.equals(labels[0])) {
            BrowserView albumView = (BrowserView) activity.currentAlbum;
            // Animates scrollY from its current value to 0 over mediumAnimDuration. For example, a
            // page scrolled to 1200 slides back to 0.
            ObjectAnimator animator = ObjectAnimator.ofInt(albumView, "scrollY", albumView.getScrollY(), 0);
            animator.setDuration(activity.mediumAnimDuration);
            animator.start();
        } else if (item.equals(labels[1])) {
            activity.hideKeyboard(activity.omniboxInput);
            activity.showSearchPanel();
        } else if (item.equals(labels[2])) {
            BrowserView albumView = (BrowserView) activity.currentAlbum;
            new BrowserViewTask(activity, albumView).execute();
        } else if (item.equals(labels[3])) {
            String token = preferences.getString(activity.getString(R.string.sp_readability_token), null);
            // A missing token or one made only of spaces, such as "  ", shows a toast instead of
            // opening ReadabilityActivity.
            if (token == null || token.trim().isEmpty()) {
                    ToastUtil.show(activity, R.string.toast_token_empty);
            } else {
                BrowserView albumView = (BrowserView) activity.currentAlbum;
                Intent readability = new Intent(activity, ReadabilityActivity.class);
                // The reader screen receives the page URL under the "URL" extra.
                readability.putExtra("URL", albumView.getUrl());
                activity.startActivity(readability);
            }
        } else if (item.equals(labels[4])) {
            // When canSharePage returns false, a toast is shown in place of the share sheet.
            if (!activity.canSharePage()) {
                ToastUtil.show(activity, R.string.toast_share_failed);
            } else {
                BrowserView albumView = (BrowserView) activity.currentAlbum;
                IntentUtils.shareText(activity, albumView.getTitle(), albumView.getUrl());
            }
        } else if (item.equals(labels[5])) {
            activity.startActivity(new Intent(activity.context, DownloadListActivity.class));
        } else if (item.equals(labels[6])) {
            // The activity finishes, and the hide and dismiss below still run on its dialog.
            activity.finish();
        }
        // These run after every branch, so the dialog always closes, even after a toast.
        dialog.hide();
        dialog.dismiss();
    }
}
