package com.rentavan.charts;

import java.util.List;

/**
 * The ranges of a line or column series: the extent of its plotted points on each axis. An
 * aggregating calculator adds the members of a stack up per ordinate on the value axis.
 */
class PointRangeCalculator extends SeriesRangeCalculator {

    PointRangeCalculator(boolean aggregating, CartesianSeries series) {
        super(aggregating, series);
    }

    @Override
    void update() {
        series.xRange.set(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
        series.yRange.set(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
        for (SeriesPoint point : series.dataSet.points) {
            series.xRange.include(point.x);
            series.yRange.include(point.y);
        }
    }

    /**
     * Includes the stack's total at the ordinate the iterator stands on.
     */
    @Override
    void accumulateRange(List<CartesianSeries> seriesGroup, StackingContext stackingContext,
            NumberRange accumRange) {
        double total = 0;
        for (CartesianSeries member : seriesGroup) {
            SeriesCursor cursor = stackingContext.getCursor(member);
            if (cursor.isInRange()) {
                SeriesPoint point = member.seriesData.points[cursor.index];
                boolean horizontal = member.orientation == Series.Orientation.HORIZONTAL;
                if ((horizontal ? point.x : point.y) == stackingContext.lastOrdinate) {
                    total += horizontal ? point.rawY : point.rawX;
                }
            }
        }
        accumRange.include(total);
    }
}
