/*
 * Reads gesture timings and distances once, when the chart is constructed, from Android's
 * ViewConfiguration, so later changes to the context are not picked up.
 */
package com.rentavan.charts;

import android.view.ViewConfiguration;

/**
 * Gesture timings and distances, from Android's ViewConfiguration for the chart's context.
 */
class GestureConfig {
    final long doubleTapInterval;
    final long longTouchDelay;
    final float fastSwipeVelocity;
    private final double swipeThreshold;

    GestureConfig(ChartCore chart) {
        ViewConfiguration configuration = ViewConfiguration.get(chart.getContext());
        // The timeouts are static and apply across the platform, while velocity and slop come from
        // the context's instance, scaled for its screen density.
        doubleTapInterval = ViewConfiguration.getDoubleTapTimeout();
        longTouchDelay = ViewConfiguration.getLongPressTimeout();
        fastSwipeVelocity = configuration.getScaledMinimumFlingVelocity();
        swipeThreshold = configuration.getScaledTouchSlop();
    }

    double getSwipeThreshold() {
        return swipeThreshold;
    }
}
