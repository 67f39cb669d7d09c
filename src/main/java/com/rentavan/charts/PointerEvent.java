package com.rentavan.charts;

/**
 * The state of one pointer, or of all pointers together, during a gesture: where it started, where
 * it is, where it was at the previous event, and how fast it moves. The tracker updates the same
 * object in place.
 */
class PointerEvent {
    private final VelocityTracking velocityTracking;
    private final VectorF initial = new VectorF();
    private final VectorF current = new VectorF();
    private final VectorF previous = new VectorF();
    private final VectorF delta = new VectorF();
    private final VectorF displacement = new VectorF();
    private final VectorF velocity = new VectorF();
    private float maxDisplacement;
    private long tapInterval;
    private long lastUpTime;

    PointerEvent(VelocityTracking velocityTracking) {
        this.velocityTracking = velocityTracking;
    }

    /**
     * A pointer goes down. The tap interval is the time since the previous pointer went up, 0
     * when there was none.
     */
    void start(float x, float y, long time) {
        tapInterval = lastUpTime == 0 ? 0 : time - lastUpTime;
        initial.set(x, y);
        current.set(x, y);
        maxDisplacement = 0;
        moveTo(x, y);
    }

    /**
     * The pointer's position at a new event; the one before becomes the previous position.
     */
    void moveTo(float x, float y) {
        previous.set(current.point.x, current.point.y);
        current.set(x, y);
        delta.set(x - previous.point.x, y - previous.point.y);
        displacement.set(x - initial.point.x, y - initial.point.y);
        maxDisplacement = Math.max(maxDisplacement, displacement.magnitude());
    }

    void finish(long time) {
        lastUpTime = time;
    }

    VectorF getInitial() {
        return initial;
    }

    VectorF getCurrent() {
        return current;
    }

    /**
     * The movement since the previous event.
     */
    VectorF getDelta() {
        return delta;
    }

    VectorF getDisplacement() {
        return displacement;
    }

    VectorF getVelocity() {
        velocityTracking.computeVelocity(velocity);
        return velocity;
    }

    long getTapInterval() {
        return tapInterval;
    }

    /**
     * True once the pointer has been further than threshold from where it started.
     */
    boolean hasMovedBeyond(float threshold) {
        return maxDisplacement > threshold;
    }

    /**
     * The chart has taken this step's movement, so none is left over for it.
     */
    void markSwipeHandled() {
        delta.set(0, 0);
    }

    /**
     * Clears the gesture; the time of the last release is kept for the next tap interval.
     */
    void reset() {
        start(0, 0, lastUpTime);
        tapInterval = 0;
    }
}
