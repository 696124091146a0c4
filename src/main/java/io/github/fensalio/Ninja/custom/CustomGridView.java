/*
 * Grid view that can add a night drawable state and always measures its height with an AT_MOST
 * spec, so it takes its full content height.
 */
package io.github.fensalio.Ninja.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.privacy.browser.R;

public class CustomGridView extends GridView {

    private boolean nightMode = false;

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNightMode(boolean isNightMode) {
        nightMode = isNightMode;
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        final int[] ret;
        // Reserving one extra slot lets state_night be merged into the array, so drawable
        // selectors keyed on that attribute switch in night mode.
        if (nightMode) {
            ret = super.onCreateDrawableState(extraSpace + 1);
            View.mergeDrawableStates(ret, new int[] { R.attr.state_night });
        } else {
            ret = super.onCreateDrawableState(extraSpace);
        }
        return ret;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The mode takes the top two bits of a measure spec, so MAX_VALUE >> 2 is the largest size
        // that fits; with AT_MOST the grid measures every row and takes their full height, which
        // lets it sit inside a scrolling parent.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
