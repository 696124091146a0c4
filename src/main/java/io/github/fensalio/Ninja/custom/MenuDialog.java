/*
 * Bottom menu dialog with eight rows (bookmarks, history, settings, downloads, exit, fullscreen,
 * privacy, screenshot), inflated from menu_layout and tinted for night mode. A row tap starts the
 * dismiss animation and remembers the row. onDismissed then passes the row's id to the
 * MenuActionListener, which is the context, and refreshes the fullscreen or incognito label that
 * may have changed. The two toggle labels read AppSettings each time they are refreshed.
 */
package io.github.fensalio.Ninja.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.View.FoxImageView;
import io.github.fensalio.Ninja.View.FoxLinearLayout;
import io.github.fensalio.Ninja.View.FoxTextView;
import io.github.fensalio.Ninja.dialog.AppSettings;

public class MenuDialog
        extends BottomDialog
        implements View.OnClickListener {
    /**
     * The context cast to MenuActionListener; it is set only after the superclass constructor has
     * already built the body.
     */
    private MenuActionListener listener;
    /**
     * Row tapped last; it is held from onClick until onDismissed delivers it, then cleared.
     */
    private View clickedView = null;
    private FoxImageView privacyIcon;
    private FoxImageView fullscreenIcon;
    private FoxImageView bookmarksIcon;
    private FoxImageView screenshotIcon;
    private FoxImageView settingIcon;
    private FoxImageView historyIcon;
    private FoxImageView downloadIcon;
    private FoxImageView quitIcon;
    private FoxTextView privacyText;
    private FoxTextView fullscreenText;
    private FoxTextView bookmarksText;
    private FoxTextView screenshotText;
    private FoxTextView settingText;
    private FoxTextView historyText;
    private FoxTextView downloadText;
    private FoxTextView quitText;

    public MenuDialog(Context context, int theme) {
        super(context, theme);
        // The context must implement MenuActionListener, or this cast throws ClassCastException.
        listener = ((MenuActionListener) context);
    }

    /**
     * Runs from the BottomDialog constructor, before this class's constructor body, so listener is
     * still null here and must not be used; BottomDialog has already set context.
     */
    protected View createBody() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Night mode is read when the menu is built; the browser builds a new menu for each show.
        boolean nightMode = AppSettings.isNightMode(this.context);

        // Inflated without a parent; BottomDialog adds it to its content column.
        FoxLinearLayout menuLayout = (FoxLinearLayout) inflater.inflate(R.layout.menu_layout, null);
        menuLayout.setNightMode(nightMode);

        // Each row gets the same night flag and uses this dialog as its click listener, so onClick
        // receives the row view, whose id identifies the item.
        FoxLinearLayout bookmarksRow = menuLayout.findViewById(R.id.menu_bookmarks);
        bookmarksRow.setNightMode(nightMode);
        bookmarksRow.setOnClickListener(this);

        FoxLinearLayout historyRow = menuLayout.findViewById(R.id.menu_history);
        historyRow.setNightMode(nightMode);
        historyRow.setOnClickListener(this);

        FoxLinearLayout settingRow = menuLayout.findViewById(R.id.menu_setting);
        settingRow.setNightMode(nightMode);
        settingRow.setOnClickListener(this);

        FoxLinearLayout downloadRow = menuLayout.findViewById(R.id.menu_download);
        downloadRow.setNightMode(nightMode);
        downloadRow.setOnClickListener(this);

        FoxLinearLayout exitRow = menuLayout.findViewById(R.id.menu_exit);
        exitRow.setNightMode(nightMode);
        exitRow.setOnClickListener(this);

        FoxLinearLayout fullscreenRow = menuLayout.findViewById(R.id.menu_fullscreen);
        fullscreenRow.setNightMode(nightMode);
        fullscreenRow.setOnClickListener(this);

        FoxLinearLayout privacyRow = menuLayout.findViewById(R.id.menu_privacy);
        privacyRow.setNightMode(nightMode);
        privacyRow.setOnClickListener(this);

        FoxLinearLayout screenshotRow = menuLayout.findViewById(R.id.menu_screenshot);
        screenshotRow.setNightMode(nightMode);
        screenshotRow.setOnClickListener(this);
        // Labels and icons are kept in fields, so the fullscreen and privacy labels can be
        // rewritten later; all of them take the night flag too.
        this.bookmarksText = menuLayout.findViewById(R.id.tv_boolmarks);
        this.screenshotText = menuLayout.findViewById(R.id.tv_screenshot);
        this.settingText = menuLayout.findViewById(R.id.tv_setting);
        this.historyText = menuLayout.findViewById(R.id.tv_history);
        this.downloadText = menuLayout.findViewById(R.id.tv_download);
        this.quitText = menuLayout.findViewById(R.id.tv_quit);
        this.bookmarksText.setNightMode(nightMode);
        this.screenshotText.setNightMode(nightMode);
        this.settingText.setNightMode(nightMode);
        this.historyText.setNightMode(nightMode);
        this.downloadText.setNightMode(nightMode);
        this.quitText.setNightMode(nightMode);
        this.privacyText = menuLayout.findViewById(R.id.tv_privacy);
        this.fullscreenText = menuLayout.findViewById(R.id.tv_fullscreen);
        this.privacyText.setNightMode(nightMode);
        this.fullscreenText.setNightMode(nightMode);
        this.privacyIcon = menuLayout.findViewById(R.id.iv_privacy);
        this.fullscreenIcon = menuLayout.findViewById(R.id.iv_fullscreen);
        this.bookmarksIcon = menuLayout.findViewById(R.id.iv_boolmarks);
        this.screenshotIcon = menuLayout.findViewById(R.id.iv_screenshot);
        this.settingIcon = menuLayout.findViewById(R.id.iv_setting);
        this.historyIcon = menuLayout.findViewById(R.id.iv_history);
        this.downloadIcon = menuLayout.findViewById(R.id.iv_download);
        this.quitIcon = menuLayout.findViewById(R.id.iv_quit);
        this.privacyIcon.setNightMode(nightMode);
        this.fullscreenIcon.setNightMode(nightMode);
        this.bookmarksIcon.setNightMode(nightMode);
        this.screenshotIcon.setNightMode(nightMode);
        this.settingIcon.setNightMode(nightMode);
        this.historyIcon.setNightMode(nightMode);
        this.downloadIcon.setNightMode(nightMode);
        this.quitIcon.setNightMode(nightMode);

        // Set the toggle labels from the current settings before the menu is first shown.
        updateFullscreenText();
        updateIncognitoText();
        return menuLayout;
    }

    protected void onDismissed() {
        super.onDismissed();
        // Null when the dialog closed without a row tap, for example through the overlay, so
        // nothing is delivered.
        if (this.clickedView != null) {
            this.listener.onMenuItemClick(clickedView.getId());
            // Labels are refreshed after the listener runs, so they show any setting it just
            // changed.
            if (clickedView.getId() == R.id.menu_fullscreen) {
                updateFullscreenText();
            } else if (clickedView.getId() == R.id.menu_privacy) {
                updateIncognitoText();
            }
            // Cleared so that a later close without a tap does not deliver this item again.
            clickedView = null;
        }
    }

    public void updateFullscreenText() {
        // The label offers the opposite action: the exit-fullscreen text when fullscreen is on,
        // the enter text otherwise.
        if (AppSettings.isFullscreen(context)) {
            fullscreenText.setText(this.context.getString(R.string.menu_exit_fullScreen));
        } else {
            fullscreenText.setText(this.context.getString(R.string.menu_fullscreen));
        }
    }

    public void updateIncognitoText() {
        // Same pattern for incognito: the exit text while incognito is on.
        if (AppSettings.isIncognito(context)) {
            privacyText.setText(this.context.getString(R.string.menu_exit_ncognito));
        } else {
            privacyText.setText(this.context.getString(R.string.menu_incognito));
        }
    }

    public void onClick(View view) {
        // dismiss only starts the closing animation; the tapped row is recorded here so that
        // onDismissed can deliver it.
        dismiss();
        clickedView = view;
    }
}
