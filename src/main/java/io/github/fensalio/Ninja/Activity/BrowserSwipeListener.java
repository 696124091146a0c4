/*
 * Lets the omnibox double as a swipe area for switching albums. While a swipe runs, the input
 * loses its key listener and focus; when the swipe ends, both are restored and, if allowed, the
 * adjacent album is shown with its title as a toast.
 */
package io.github.fensalio.Ninja.Activity;

import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.KeyListener;
import android.util.Log;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.dialog.Album;
import io.github.fensalio.Ninja.View.OmniboxSwipeListener;
import io.github.fensalio.Ninja.View.ToastUtil;

class BrowserSwipeListener implements OmniboxSwipeListener {
    final BrowserActivity browser;

    /**
     * Captured once in the constructor, before onSwipe sets it to null, so onBound can restore
     * editing.
     */
    private KeyListener keyListener;

    BrowserSwipeListener(BrowserActivity browser) {
        this.browser = browser;
        this.keyListener = browser.omniboxInput.getKeyListener();
    }

    @Override
    public boolean canSwipe() {
        Log.i("debug", "------canSwipe----");
        // Swiping stays on unless the omnibox-control preference is set to false.
        return PreferenceManager.getDefaultSharedPreferences(browser)
                .getBoolean(browser.getString(R.string.sp_omnibox_control), true);
    }

    @Override
    public void onSwipe() {
        Log.i("debug", "------onSwipe----");
        browser.omniboxInput.setKeyListener(null);
        browser.omniboxInput.setFocusable(false);
        browser.omniboxInput.setFocusableInTouchMode(false);
        browser.omniboxInput.clearFocus();
    }

    @Override
    public void onBound(boolean canMove, boolean forward) {
        Log.i("debug", "------onBound----");
        browser.omniboxInput.setKeyListener(keyListener);
        browser.omniboxInput.setFocusable(true);
        browser.omniboxInput.setFocusableInTouchMode(true);
        browser.omniboxInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        browser.omniboxInput.clearFocus();
        // When canMove is false, the omnibox is only restored; forward picks which neighbour
        // getAdjacentAlbum returns.
        if (canMove) {
            Album album = browser.getAdjacentAlbum(forward);
            browser.showAlbum(album, false, true, true);
            ToastUtil.show(browser, album.getTitle());
        }
    }
}
