package com.rentavan.charts;

import android.graphics.PointF;

import java.util.Queue;

/**
 * Encapsulates a single touch event.
 * 
 */
class SingleTouchEvent extends GestureEvent {
    /**
     * Default constructor for the class.
     * 
     * @param chart Chart to send events to.
     * @param point Location of the event.
     * @param queue Event queue to add to once registered with the listener.
     * @param listener Listener that will be notified of the events.
     */
    SingleTouchEvent(final ChartCore chart, final PointF point,
                     final Queue queue,
                     final ShinobiChart.OnGestureListener listener) {
        super(chart, point, queue, listener);
    }

    /**
     * Called at touch down, before it is known whether a long touch or swipe follows.
     */
    @Override
    protected void onBegin() {
        chart.handleSingleTouchDown(point);
        listener.onSingleTouchDown(chart, point);
    }

    /**
     * Reached only if this event is still queued at release; a swipe, a long touch or a cancel
     * removes it without calling this.
     */
    @Override
    protected void onEnd() {
        // Completed if this is called... single touch now finished.
        chart.handleSingleTouchUp(point);
        listener.onSingleTouchUp(chart, point);
    }
}
