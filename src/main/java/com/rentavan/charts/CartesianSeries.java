package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A series on an x and a y axis. Its points are built from its data adapter at each redraw: the
 * key through the x axis (a category becomes its index) and the value through the y axis. A
 * stacked series is plotted on top of the previous member of its stack.
 */
abstract class CartesianSeries extends Series {

    enum DistanceMode {
        CROW_FLIES, HORIZONTAL, VERTICAL
    }

    /**
     * The value bars start from, when one is set.
     */
    static class Baseline {
        boolean isSet;
        Object value;
    }

    ChartCore chart;
    Object stackId;
    SeriesRangeCalculator rangeCalculator;
    boolean crosshairEnabled;
    final Baseline baseline = new Baseline();
    final NumberRange xRange = new NumberRange();
    final NumberRange yRange = new NumberRange();
    private final DistanceMode distanceMode;
    private DataAdapter dataAdapter;
    private int slot;
    private CartesianSeries stackedOn;

    CartesianSeries(SeriesStyle style, SeriesStyle selectedStyle, boolean aggregating,
            DistanceMode distanceMode) {
        super(style, selectedStyle);
        this.distanceMode = distanceMode;
        rangeCalculator = new PointRangeCalculator(aggregating, this);
    }

    public void setDataAdapter(DataAdapter dataAdapter) {
        this.dataAdapter = dataAdapter;
    }

    /**
     * Series of one class with the same stack id are stacked; null stacks nothing.
     */
    public void setStackId(Object stackId) {
        this.stackId = stackId;
        if (seriesGroup != null) {
            seriesGroup.updateIndices();
        }
    }

    Axis getXAxis() {
        return chart == null ? null : chart.axisRegistry.getXAxis(this);
    }

    Axis getYAxis() {
        return chart == null ? null : chart.axisRegistry.getYAxis(this);
    }

    DistanceMode getDistanceMode() {
        return distanceMode;
    }

    DistanceMode getSuppressedDistanceMode() {
        return DistanceMode.CROW_FLIES;
    }

    NumberRange getRangeForAxis(Axis axis) {
        if (axis != null && axis == getXAxis()) {
            return xRange;
        }
        return axis != null && axis == getYAxis() ? yRange : new NumberRange();
    }

    boolean isBaselineApplicable() {
        return false;
    }

    int getSlot() {
        return slot;
    }

    void setSlot(int slot, int stackGroupsSoFar, CartesianSeries previousStackMember) {
        this.slot = slot;
        this.stackedOn = previousStackMember;
    }

    void hitTest(Series.Hit hit, DataPoint2 valuePoint, boolean suppressMaxDistance) {
        HitTester.hitTestCartesianSeries(this, hit, valuePoint, suppressMaxDistance);
    }

    /**
     * The hit is located at the nearest point.
     */
    void adjustHit(Series.Hit hit) {
        hit.getHitLocation().x = hit.getNearestPoint().x;
        hit.getHitLocation().y = hit.getNearestPoint().y;
    }

    /**
     * Points and ranges are rebuilt from the axes at each redraw, so nothing is cached to drop.
     */
    void onAxesChanged() {
    }

    /**
     * As onAxesChanged: the next redraw reads the new axis.
     */
    void updateAxis(Axis axis) {
    }

    /**
     * Shifts the ordinate, for series that share a category side by side.
     */
    double getOrdinateOffset() {
        return 0;
    }

    void buildPoints() {
        Axis xAxis = getXAxis();
        Axis yAxis = getYAxis();
        boolean horizontal = orientation == Orientation.HORIZONTAL;
        int count = dataAdapter == null || xAxis == null || yAxis == null ? 0 : dataAdapter.size();
        SeriesPoint[] points = new SeriesPoint[count];
        for (int i = 0; i < count; i++) {
            DataPoint data = dataAdapter.get(i);
            SeriesPoint point = new SeriesPoint();
            point.index = i;
            point.x = point.rawX = xAxis.toAxisValue(data.getX()) + (horizontal ? getOrdinateOffset() : 0);
            point.y = point.rawY = yAxis.toAxisValue(data.getY()) + (horizontal ? 0 : getOrdinateOffset());
            SeriesPoint below = stackedOn == null ? null : stackedOn.findPoint(horizontal ? point.x : point.y);
            if (below != null && horizontal) {
                point.y += below.y;
            } else if (below != null) {
                point.x += below.x;
            }
            points[i] = point;
        }
        dataSet.points = points;
    }

    private SeriesPoint findPoint(double ordinate) {
        for (SeriesPoint point : dataSet.points) {
            if ((orientation == Orientation.HORIZONTAL ? point.x : point.y) == ordinate) {
                return point;
            }
        }
        return null;
    }

    /**
     * Draws the series inside the plot area; the Canvas renderer draws line and column series.
     */
    void draw(Canvas canvas, Paint paint) {
    }

    float toPixelX(double value) {
        Axis xAxis = getXAxis();
        return (float) (xAxis.bounds.area.left + xAxis.valueToPixel(value));
    }

    float toPixelY(double value) {
        Axis yAxis = getYAxis();
        return (float) (yAxis.bounds.area.top + yAxis.valueToPixel(value));
    }
}
