package com.rentavan.charts;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Listens to incoming {@link PointerEvent}s and triggers required
 * {@link ShinobiChart.OnGestureListener} methods.
 * 
 */
class GestureDispatcher {
    /**
     * Queue of pending gesture events. The underlying class must be
     * thread-safe.
     */
    private final Queue pendingEvents = new ConcurrentLinkedQueue();

    /**
     * Set to true once a swipe has started, until the swipe has finished.
     */
    private boolean swiping = false;

    /**
     * Link to the chart we are currently dispatching gesture events for.
     */
    private final ChartCore chart;

    /**
     * User-registered listener to receive gesture events.
     */
    private final ShinobiChart.OnGestureListener listener;

    /**
     * Gesture configuration settings.
     */
    private final GestureConfig config;

    /**
     * This class triggers gestures on a delay - a handler is required in order
     * to do that.
     */
    private final Handler handler;

    /**
     * The long touch event needs to be cancelled if another gesture occurs.
     * This is the runnable instance of that event.
     */
    private LongTouchEvent longTouchEvent;

    /**
     * The single touch event started by the latest touch down.
     */
    private SingleTouchEvent singleTouchEvent;

    /**
     * The double tap event started by the latest quick second touch.
     */
    private DoubleTapEvent doubleTapEvent;

    /**
     * Default constructor.
     * 
     * @param parent Link to the chart that we are dispatching gesture events
     *            for.
     * @param listener User-registered listener to receive gesture events.
     * @param config Gesture config settings to use.
     */
    GestureDispatcher(final ChartCore parent, final ShinobiChart.OnGestureListener listener, final GestureConfig config) {
        this.chart = parent;
        this.listener = listener;
        this.config = config;

        // Use the UI thread for message passing.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Cancels any pending gesture event - ie. a long touch event that is
     * waiting to finish.
     */
    private void cancelPending() {
        // Ensure the long touch event does not happen.
        handler.removeCallbacks(longTouchEvent);

        // No gestures are now pending - none will finish.
        pendingEvents.clear();
    }

    /**
     * Starts a touch gesture: a double tap if the previous tap was recent
     * enough, otherwise a single touch followed by a delayed long touch.
     * 
     * @param pointerEvent Pointer event to base the touch down event location
     *            on.
     */
    private void startGesture(final PointerEvent pointerEvent) {
        // Start of pointer movement. Used as a trigger for long touch
        // also.
        long tapInterval = pointerEvent.getTapInterval();

        // Is this a double touch?
        if (tapInterval > 0L && tapInterval < config.doubleTapInterval) {
            // A double tap posts no long touch, so holding the second touch never raises one. Both
            // bounds are strict: an interval of 0, or one exactly equal to doubleTapInterval,
            // starts a single touch instead.
            doubleTapEvent = new DoubleTapEvent(
                    chart,
                    pointerEvent.getInitial().point,
                    pendingEvents,
                    listener);
            // run() is called directly, so the down callbacks fire at once and the event is queued
            // for its up callback at release.
            doubleTapEvent.run();
        } else {
            singleTouchEvent = new SingleTouchEvent(
                    chart,
                    pointerEvent.getInitial().point,
                    pendingEvents,
                    listener);
            // The queued single touch reports up at release unless a swipe, a long touch or a
            // cancel removes it first.
            singleTouchEvent.run();

            // Post a long touch after the delay required.
            longTouchEvent = new LongTouchEvent(
                    chart,
                    pointerEvent.getInitial().point,
                    pendingEvents,
                    listener);
            // Runs on the main looper after longTouchDelay unless removeCallbacks drops this
            // instance first, which a swipe, a release or a cancel does.
            handler.postDelayed(longTouchEvent, config.longTouchDelay);
        }
    }

    /**
     * Once swiping is true the threshold is not checked again, so a drag that drifts back inside
     * it stays a swipe until finishSwipe resets the flag. Example: threshold 10, displacement 12
     * starts the swipe; a later 4 keeps it.
     */
    private boolean exceedsSwipeThreshold(final float distance) {
        return swiping || (distance > config.getSwipeThreshold());
    }

    /**
     * Notifies the listeners of any currently pending events that they are
     * now complete.
     */
    private void drainPendingEvents() {
        // Each queued event gets onEnd once, in queue order, and the queue is empty afterwards.
        while (!pendingEvents.isEmpty()) {
            ((GestureEvent)pendingEvents.poll()).onEnd();
        }
    }

    /**
     * Performs a swipe movement.
     * 
     * @param pointerEvent Pointer event that triggers the swipe movement.
     */
    private void onSwipeMove(final PointerEvent pointerEvent) {
        // Read before the update so the first step over the threshold can be told apart from later
        // ones.
        boolean wasSwiping = swiping;
        swiping = exceedsSwipeThreshold(pointerEvent.getDisplacement().magnitude());
        if (swiping) {
            // Cancel any pending long touch.
            handler.removeCallbacks(longTouchEvent);

            // Pending events are dropped without onEnd, so a touch that turns into a swipe never
            // reports single touch up or double tap up.
            pendingEvents.clear();

            PointF dxdy;
            if (wasSwiping) {
                dxdy = pointerEvent.getDelta().point;
            } else {
                // The first swipe step carries the whole movement since the touch went down.
                dxdy = pointerEvent.getDisplacement().point;
            }
            // The chart handles each step before the listener is told.
            chart.handleSwipe(dxdy, pointerEvent.getCurrent().point);
            listener.onSwipe(chart, dxdy, pointerEvent.getCurrent().point);
            pointerEvent.markSwipeHandled();
        }
    }

    /**
     * Called when a swipe ends.
     * 
     * @param pointerEvent Pointer event that triggers the swipe movement.
     */
    private void finishSwipe(final PointerEvent pointerEvent) {
        // Removed before draining so a long touch cannot begin after the pointer is up.
        handler.removeCallbacks(longTouchEvent);

        swiping = false;

        // A swipe end is reported only when the gesture moved beyond the threshold; a plain tap
        // still drains its pending events below.
        if (pointerEvent.hasMovedBeyond((float) config.getSwipeThreshold())) {
            // only detect swipe with complete gesture.
            VectorF velocityVector = pointerEvent.getVelocity();
            // Strictly greater: a speed equal to fastSwipeVelocity is not fast.
            boolean fast = velocityVector.magnitude() > config.fastSwipeVelocity;

            chart.handleSwipeEnd(pointerEvent.getCurrent().point, fast, velocityVector);
            listener.onSwipeEnd(chart, pointerEvent.getCurrent().point, fast, velocityVector);
        }

        // Notify listeners that all pending gestures have ended.
        drainPendingEvents();
        // Reset comes last because the swipe end above reads the current point and velocity from
        // this event.
        pointerEvent.reset();
    }

    /**
     * 
     * Notified of a gesture state change event.
     * 
     * @param oldState State before the transition.
     * @param oldEvent Event when in this state.
     * @param newState State after the transition.
     * @param newEvent Event when in this state.
     * @return true if the event was handled and no further propagation is
     *         required.
     */
    boolean onStateChange(int oldState, PointerEvent oldEvent, int newState, PointerEvent newEvent) {
        boolean handled = true;
        
        // Transitions by state number: 0 to 1 starts a gesture, 1 to 1 moves, 1 to 0 finishes, 1
        // to 2 drops pending events; every other pair returns false.
        if (oldState == 0 && newState == 1) {
            // Start of pointer movement. Used as a trigger for long touch
            // also.
            startGesture(newEvent);
        } else if (oldState == 1 && newState == 1) {
            // The move and finish branches pass oldEvent, while the start branch passes newEvent.
            onSwipeMove(oldEvent);
        } else if (oldState == 1 && newState == 0) {
            finishSwipe(oldEvent);
        } else {
            // cancelled movements trigger other gestures, such as
            // pinch, so they do not trigger a swipe end by
            // themselves and are not reported as handled.
            if (oldState == 1 && newState == 2) {
                // Pending events are cleared without onEnd, so no up callbacks follow for them.
                cancelPending();
            }
            handled = false;
        }
        
        return handled;
    }
}
