package com.rentavan.charts;

import android.graphics.PointF;

import java.util.Queue;

/**
 * Base class for the asynchronous gesture events.
 * 
 */
abstract class GestureEvent implements Runnable {
    /**
     * The queue is shared with the dispatcher, which calls onEnd on every event still in it when
     * the pointer is released.
     */
    protected final ChartCore chart;
    protected final PointF point;
    protected final Queue queue;
    protected final ShinobiChart.OnGestureListener listener;

    /**
     * Constructor for the base event class.
     * 
     * @param chart Chart to send events to.
     * @param point Location of the event.
     * @param queue Event queue to add to once registered with the listener.
     * @param listener Listener that will be notified of the events.
     */
    GestureEvent(final ChartCore chart, final PointF point,
                 final Queue queue,
                 final ShinobiChart.OnGestureListener listener) {
        this.chart = chart;
        this.point = point;
        this.queue = queue;
        this.listener = listener;
    }

    /**
     * Called when the event starts. This is called from within the run method.
     */
    protected abstract void onBegin();

    /**
     * Called when the event ends.
     */
    protected abstract void onEnd();

    @Override
    public void run() {
        // onBegin runs before the event is queued, so a subclass that clears the queue in onBegin,
        // as LongTouchEvent does, stays queued itself.
        onBegin();

        queue.add(this);
    }
}
