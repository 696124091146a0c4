/*
 * An ImageView whose drawable state carries the custom state_night flag while night mode is on, so
 * state-list drawables can pick night variants. setNightMode stores the flag and asks for the
 * state to be rebuilt.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.privacy.browser.R;

/**
 * 支持夜间模式的 ImageView：夜间时多一个 state_night 状态，供背景/图片选择器使用。
 */
public class FoxImageView extends ImageView {

    private boolean nightMode = false;

    public FoxImageView(Context context) {
        super(context);
    }

    public FoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoxImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        // refreshDrawableState makes the view call onCreateDrawableState again and reapply its
        // drawables.
        refreshDrawableState();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        final int[] ret;
        if (nightMode) {
            // One extra slot is reserved so that mergeDrawableStates has room to add state_night.
            ret = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(ret, new int[] { R.attr.state_night });
        } else {
            ret = super.onCreateDrawableState(extraSpace);
        }
        return ret;
    }
}
