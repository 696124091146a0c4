/*
 * Scroller that scales the duration of every startScroll call by a settable factor, 1.0 by
 * default. This lets one scroller run fast or slow scrolls.
 */
package io.github.fensalio.Ninja.View.autoscrollview;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {
    private double scrollFactor = 1.0;

    public ScaledScroller(Context context) {
        super(context);
    }

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated to an int. For example, a factor of 0.5 turns 250 ms
        // into 125 ms, and a factor of 2.5 turns 250 ms into 625 ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * this.scrollFactor));
    }
}
