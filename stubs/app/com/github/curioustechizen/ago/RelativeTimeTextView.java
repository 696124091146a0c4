/*
 * Stand-in for the relative-time library's text view (obfuscated setter `a(long)`): a TextView that
 * shows how long ago a time was, e.g. "5 minutes ago".
 */
package com.github.curioustechizen.ago;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class RelativeTimeTextView extends TextView {
    public RelativeTimeTextView(Context context) {
        super(context);
    }

    public RelativeTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the reference time (milliseconds since the epoch) and shows how long ago it was. */
    public void a(long time) {
        setText(DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS));
    }
}
