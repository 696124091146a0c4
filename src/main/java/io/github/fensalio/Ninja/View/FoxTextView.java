/*
 * A TextView that adds a custom state_night drawable state while night mode is on, so a color
 * state list such as R.color.fox_text can pick its night color. applyTheme installs that list and
 * then sets the flag. setNightMode calls refreshDrawableState, which makes Android call
 * onCreateDrawableState again.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.privacy.browser.R;

import io.github.fensalio.Ninja.dialog.AppSettings;

/**
 * 支持夜间模式的 TextView：夜间时多一个 state_night 状态，文字颜色随 R.color.fox_text 切换。
 */
public class FoxTextView extends TextView {

    /**
     * Read in onCreateDrawableState. Change it only through setNightMode, so that the drawable
     * state is rebuilt.
     */
    private boolean nightMode = false;

    public FoxTextView(Context context) {
        super(context);
    }

    public FoxTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        refreshDrawableState();
    }

    /**
     * theme 为 AppSettings.getTheme 的返回值。
     */
    public void applyTheme(int theme) {
        setTextColor(getResources().getColorStateList(R.color.fox_text, null));
        setNightMode(theme == AppSettings.THEME_NIGHT);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] ret;
        if (nightMode) {
            // One extra slot is reserved so that mergeDrawableStates has room to append
            // state_night to the base states.
            ret = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(ret, new int[] { R.attr.state_night });
        } else {
            ret = super.onCreateDrawableState(extraSpace);
        }
        return ret;
    }
}
