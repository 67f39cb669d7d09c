package com.rentavan.charts;

import android.view.VelocityTracker;

/**
 * Holds the Android VelocityTracker that the gesture handler feeds with every touch event.
 */
class VelocityTracking {
    private final VelocityTracker velocityTracker = VelocityTracker.obtain();

    VelocityTracker getVelocityTracker() {
        return velocityTracker;
    }

    void clear() {
        velocityTracker.clear();
    }

    /**
     * The current velocity in pixels a second.
     */
    void computeVelocity(VectorF velocity) {
        velocityTracker.computeCurrentVelocity(1000);
        velocity.set(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
    }
}
