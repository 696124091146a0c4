package io.github.fensalio.Ninja.View;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import io.github.fensalio.Ninja.helper.AppUtils;

public class SwipeTouchListener implements View.OnTouchListener {
    /**
     * Horizontal distance of the current swipe, applied as an offset to incoming events.
     */
    private float swipeOffset = 0;

    private long animDuration;
    private float downX;
    private View view;
    private boolean swiping;
    private int touchSlop;
    private int slopOffset;
    private int swipeWidth = 1;
    boolean swipingLeft;
    OmniboxSwipeListener callback;
    boolean pastThreshold;

    private VelocityTracker velocityTracker;

    /**
     * Constructor
     *
     * @param  activeView                The view to attach the listener to
     * @param  listenerCallback          A callback to handle interactions with the view
     */
    public SwipeTouchListener(View activeView, OmniboxSwipeListener listenerCallback) {
        view = activeView;
        callback = listenerCallback;

        touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        swiping = false;
        swipingLeft = false;
        pastThreshold = false;
    }

    /**
     * Override for OnTouch listener
     *
     * @param  v                The view the touch event took place on
     * @param  event            The touch event that happened
     * @return                  Whether or not the event is handled by this listener
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Ignore touches while the callback does not allow swiping
        if (!callback.canSwipe()) {
            return false;
        }

        boolean handled = false;

        event.offsetLocation(swipeOffset, 0);

        if (swipeWidth < 2) {
            swipeWidth = view.getWidth();
        }

        switch (event.getActionMasked()) {

            // Event when a finger (first one) first makes contact with the screen
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                break;

            // Event when a finger leaves the screen
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);

                    if (swiping) {
                        view.animate()
                                .translationX(0)
                                .setDuration(animDuration)
                                .setListener(new SwipeAnimatorListener(this));
                    }

                    downX = 0;
                    swipeOffset = 0;
                    swiping = false;

                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            // Event generated repeatedly while a finger is on the screen and moving
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(event);

                    float translationX = event.getRawX() - downX;

                    if (Math.abs(translationX) > touchSlop) {
                        swiping = true;
                        swipingLeft = translationX < 0;
                        pastThreshold = Math.abs(translationX) >= AppUtils.dpToPx(view.getContext(), 48f);
                        slopOffset = translationX > 0 ? touchSlop : -touchSlop;

                        // Prevent parent listeners from consuming the touch event once we start swiping
                        view.getParent().requestDisallowInterceptTouchEvent(true);

                        // Send a cancel event so the view stops its own touch handling
                        MotionEvent cancelEvent = MotionEvent.obtainNoHistory(event);
                        cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }

                    if (swiping) {
                        swipeOffset = translationX;
                        view.setTranslationX(translationX - slopOffset);
                        callback.onSwipe();
                        handled = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    view.animate()
                            .translationX(0)
                            .setDuration(animDuration)
                            .setListener(null);

                    downX = 0;
                    swipeOffset = 0;
                    swiping = false;

                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }

        return handled;
    }
}
