/*
 * Keeps one PointerEvent per pointer index and one combined PointerEvent at the average position
 * of all pointers, all sharing the same VelocityTracking. Each MotionEvent passed to update starts
 * or moves the per-index states, then starts, moves or finishes the combined state according to
 * the action. The objects are updated in place, so callers that hold a state see each new event
 * without asking again.
 */
package com.rentavan.charts;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows the pointers of the touch events: each pointer's state by index, and a combined state
 * at the pointers' centre.
 */
class PointerTracker {
    private final VelocityTracking velocityTracking;
    private final PointerEvent combined;
    /**
     * Grows on demand and is never shrunk. States are keyed by the pointer's index in the event,
     * not by its pointer id.
     */
    private final List<PointerEvent> pointers = new ArrayList<PointerEvent>();
    private int pointerCount;

    PointerTracker(VelocityTracking velocityTracking) {
        this.velocityTracking = velocityTracking;
        this.combined = new PointerEvent(velocityTracking);
    }

    PointerEvent getCombinedState() {
        return combined;
    }

    /**
     * Adds empty states up to index. For example, asking for index 2 on an empty list creates
     * three states, which keeps pointers.get safe for any non-negative index.
     */
    PointerEvent getPointerState(int index) {
        while (pointers.size() <= index) {
            pointers.add(new PointerEvent(velocityTracking));
        }
        return pointers.get(index);
    }

    int getPointerCount() {
        return pointerCount;
    }

    void reset() {
        pointerCount = 0;
        combined.reset();
        for (PointerEvent pointer : pointers) {
            pointer.reset();
        }
    }

    void update(MotionEvent event) {
        int action = event.getActionMasked();
        int count = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            // Each coordinate is divided by count before it is added, which gives the centre of
            // the pointers. For example, x values of 100 and 300 give 50 + 150 = 200.
            x += event.getX(i) / count;
            y += event.getY(i) / count;
            // && binds tighter than ||, so on ACTION_DOWN every index is started, while on
            // ACTION_POINTER_DOWN only the pointer at the action index is started and the others
            // move.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN
                    && i == event.getActionIndex()) {
                getPointerState(i).start(event.getX(i), event.getY(i), event.getEventTime());
            } else {
                getPointerState(i).moveTo(event.getX(i), event.getY(i));
            }
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                combined.start(x, y, event.getEventTime());
                break;
            case MotionEvent.ACTION_UP:
                pointerCount = 0;
                combined.moveTo(x, y);
                combined.finish(event.getEventTime());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifting pointer is still counted in this event, hence count - 1. The
                // combined state is not moved, so it keeps the centre from before the lift.
                pointerCount = count - 1;
                break;
            // Covers ACTION_MOVE, ACTION_POINTER_DOWN and any other action: the count follows the
            // event, and the combined centre moves.
            default:
                pointerCount = count;
                combined.moveTo(x, y);
                break;
        }
    }
}
