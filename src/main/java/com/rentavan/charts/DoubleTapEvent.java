package com.rentavan.charts;

import android.graphics.PointF;

import java.util.Queue;

/**
 * Encapsulates a double tap event.
 * 
 */
class DoubleTapEvent extends GestureEvent {
    /**
     * Default constructor for the class.
     * 
     * @param chart Chart to send events to.
     * @param point Location of the event.
     * @param queue Event queue to add to once registered with the listener.
     * @param listener Listener that will be notified of the events.
     */
    DoubleTapEvent(final ChartCore chart, final PointF point,
                   final Queue queue,
                   final ShinobiChart.OnGestureListener listener) {
        super(chart, point, queue, listener);
    }

    /**
     * Called synchronously from run() by the dispatcher, so the down callbacks fire as soon as the
     * second touch arrives.
     */
    @Override
    protected void onBegin() {
        chart.handleDoubleTapDown(point);
        listener.onDoubleTapDown(chart, point);
    }

    /**
     * Runs only if this event is still queued at release; a swipe or a cancel clears it first.
     */
    @Override
    protected void onEnd() {
        // complete!
        chart.handleDoubleTapUp(point);
        listener.onDoubleTapUp(chart, point);
    }
};
