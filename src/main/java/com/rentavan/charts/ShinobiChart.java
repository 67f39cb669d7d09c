package com.rentavan.charts;

import android.graphics.PointF;
import android.graphics.Rect;

/**
 * A chart: its style, its x and y axes, its series and the listeners for selection and for
 * changes of the axes' displayed ranges.
 */
public interface ShinobiChart {

    interface OnAxisRangeChangeListener {
        void onAxisRangeChange(Axis axis);
    }

    interface OnSeriesSelectionListener {
        void onPointSelectionStateChanged(Series series, int index);

        void onSeriesSelectionStateChanged(Series series);
    }

    /**
     * Told of each gesture after the chart has handled it.
     */
    interface OnGestureListener {
        void onSingleTouchDown(ShinobiChart chart, PointF point);

        void onSingleTouchUp(ShinobiChart chart, PointF point);

        void onDoubleTapDown(ShinobiChart chart, PointF point);

        void onDoubleTapUp(ShinobiChart chart, PointF point);

        void onLongTouchDown(ShinobiChart chart, PointF point);

        void onLongTouchUp(ShinobiChart chart, PointF point);

        void onSwipe(ShinobiChart chart, PointF dxdy, PointF current);

        void onSwipeEnd(ShinobiChart chart, PointF current, boolean fast, VectorF velocity);
    }

    ChartStyle getStyle();

    void setXAxis(Axis axis);

    void setYAxis(Axis axis);

    Axis getXAxis();

    Axis getYAxis();

    void addSeries(Series series);

    void setOnSeriesSelectionListener(OnSeriesSelectionListener listener);

    void setOnAxisRangeChangeListener(OnAxisRangeChangeListener listener);

    /**
     * Rebuilds the series' points and the axes' ranges from the data, then lays out and redraws.
     */
    void redrawChart();

    /**
     * The plot area in the chart view's pixels.
     */
    Rect getPlotAreaRect();
}
