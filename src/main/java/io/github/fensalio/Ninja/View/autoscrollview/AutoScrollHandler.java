/*
 * Drives repeating auto-scroll for an AutoScrollViewPager. It holds the pager through a weak
 * reference, so a pending message does not keep a discarded pager alive. Each message with what ==
 * 0 performs one page step and then schedules the next one.
 */
package io.github.fensalio.Ninja.View.autoscrollview;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AutoScrollHandler extends Handler {
    private final WeakReference pagerRef;

    public AutoScrollHandler(AutoScrollViewPager pager) {
        this.pagerRef = new WeakReference(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Example: with an interval of 3000 ms and a scaled scroll of 600 ms, the next step is
            // queued 3600 ms later. If the pager has already been collected, control falls into
            // default and no further message is sent, which ends the loop.
            case 0:
                AutoScrollViewPager pager = (AutoScrollViewPager) this.pagerRef.get();
                if (pager != null) {
                    pager.scroller.setScrollFactor(pager.autoScrollFactor);
                    pager.scrollOnce();
                    pager.scroller.setScrollFactor(pager.defaultScrollFactor);
                    pager.sendScrollMessage(pager.interval + pager.scroller.getDuration());
                    break;
                }
            default:
                return;
        }
    }
}
