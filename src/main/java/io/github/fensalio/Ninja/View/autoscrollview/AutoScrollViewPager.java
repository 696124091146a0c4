/*
 * Replaces the pager's private scroller with a ScaledScroller at construction and drives page
 * turns through a Handler. startAutoScroll queues message 0 after interval ms, and stopAutoScroll
 * removes it. scrollOnce moves one page forward and wraps to the start.
 */
package io.github.fensalio.Ninja.View.autoscrollview;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

/**
 * ViewPager that turns to the next page (the last wraps to the first) every interval ms while
 * started. Auto scrolls run at autoScrollFactor times the normal duration, swipes at
 * defaultScrollFactor.
 */
public class AutoScrollViewPager extends ViewPager {
    public static final long DEFAULT_INTERVAL = 3000;

    ScaledScroller scroller;
    /**
     * Delay in ms, read when startAutoScroll runs, so a change takes effect at the next start.
     */
    long interval = DEFAULT_INTERVAL;
    double autoScrollFactor = 2.0;
    double defaultScrollFactor = 1.0;
    private final Handler handler = new AutoScrollHandler(this);

    public AutoScrollViewPager(Context context) {
        super(context);
        installScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installScroller();
    }

    /**
     * ViewPager keeps its scroller private, so the ScaledScroller goes in through reflection.
     */
    private void installScroller() {
        try {
            // Reuses the pager's own interpolator, so the animation curve stays the same and only
            // the duration scaling differs.
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            scroller = new ScaledScroller(getContext(), (Interpolator) interpolatorField.get(null));
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
            // If reflection fails, scroller still holds a ScaledScroller. However, that scroller
            // is not installed, and the pager keeps its own.
            scroller = new ScaledScroller(getContext());
        }
    }

    public void startAutoScroll() {
        sendScrollMessage(interval);
    }

    public void stopAutoScroll() {
        handler.removeMessages(0);
    }

    void sendScrollMessage(long delayMs) {
        // Clearing first keeps at most one pending message, so repeated starts do not speed up
        // scrolling.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMs);
    }

    void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        // With 4 pages, page 3 goes to (3 + 1) % 4 = 0, the first page. With no adapter or only
        // one page, nothing happens.
        setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
    }
}
