package com.rentavan.charts;

/**
 * Receives the gestures of two or more pointers that the pan dispatcher leaves. No axis offers
 * gesture zooming, so none is handled.
 */
class ZoomDispatcher {
    private final ChartCore chart;
    private final ShinobiChart.OnGestureListener listener;
    private final GestureConfig config;

    ZoomDispatcher(ChartCore chart, ShinobiChart.OnGestureListener listener, GestureConfig config) {
        this.chart = chart;
        this.listener = listener;
        this.config = config;
    }

    boolean onStateChange(int oldCount, PointerEvent oldPrimary, PointerEvent oldAll, int newCount,
            PointerEvent newAll) {
        return false;
    }
}
