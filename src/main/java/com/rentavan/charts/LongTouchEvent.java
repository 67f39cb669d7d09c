package com.rentavan.charts;

import android.graphics.PointF;

import java.util.Queue;

/**
 * Encapsulates a long touch event.
 * 
 */
class LongTouchEvent extends GestureEvent {
    /**
     * Default constructor for the class.
     * 
     * @param chart Chart to send events to.
     * @param point Location of the event.
     * @param queue Event queue to add to once registered with the listener.
     * @param listener Listener that will be notified of the events.
     */
    LongTouchEvent(final ChartCore chart, final PointF point,
                   final Queue queue,
                   final ShinobiChart.OnGestureListener listener) {
        super(chart, point, queue, listener);
    }

    /**
     * Clearing the queue drops the single touch, so it never reports up; run() then adds this
     * event, leaving long touch up as the only end at release.
     */
    @Override
    protected void onBegin() {
        // Long touch complete
        chart.handleLongTouchDown(point);
        listener.onLongTouchDown(chart, point);

        // No pending gestures - all events have already been notified of
        // the touch
        queue.clear();
    }

    @Override
    protected void onEnd() {
        // Completed if this is called... long touch now finished.
        chart.handleLongTouchUp(point);
        listener.onLongTouchUp(chart, point);
    }

    /**
     * The handler posts and removes this exact instance, so the dispatcher must keep the reference
     * it posted in order to cancel it.
     */
    @Override
    public void run() {
        super.run();
    }
}
