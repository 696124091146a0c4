/*
 * Shows up to six TextView tags in a flowing layout. setTags rebuilds the children. onMeasure
 * walks them left to right and wraps rows to compute the height, and onLayout repeats the same
 * walk to place them. Both passes must use the same wrap rule, or children would be placed where
 * they were not measured to fit.
 */
package io.github.fensalio.Ninja.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 关键词标签云：最多六个可点击的标签，逐行排开，一行放不下就换行。
 */
public class TagCloudView extends ViewGroup {
    private static final int MAX_TAGS = 6;

    private OnTagClickListener listener;
    private final int spacing;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp converted to pixels, used as the gap between tags and between rows and as tag
        // padding. At density 2.0 it is 16px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public void setTags(List<String> tags) {
        // Each call replaces all earlier tags. List entries past MAX_TAGS are ignored.
        removeAllViews();
        for (int i = 0; i < tags.size() && i < MAX_TAGS; i++) {
            TextView tag = new TextView(getContext());
            tag.setText(tags.get(i));
            tag.setPadding(spacing, spacing / 2, spacing, spacing / 2);
            tag.setBackgroundColor(0xFFE3F2FD);
            tag.setTextColor(0xFF1976D2);
            // Copied per tag so each click reports its own list position. listener is read at
            // click time, so it can be set after setTags.
            final int itemId = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTagClick(itemId);
                    }
                }
            });
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each tag may be at most the inner width wide, with unlimited height.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 check keeps a tag wider than a row alone on its own row instead of
            // wrapping before it. Example with maxWidth 300 and spacing 16: tags of 120 and 120
            // fit on one row (x reaches 272), and a third tag of 100 gives 372 > 300, so it starts
            // a new row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height covers every finished row plus the last row. resolveSize then limits it to
        // the parent's spec.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap logic as onMeasure, but takes the width from the actual bounds
        // instead of the measure spec.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y,
                    getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
