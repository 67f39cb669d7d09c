package com.rentavan.charts;

/**
 * A series drawn as bars or columns from the base value. The series of a group share each
 * category: every slot gets an equal part of what the ordinate axis' inter-series padding leaves.
 */
abstract class BarColumnSeries extends CartesianSeries {
    /**
     * Bar thickness in axis units.
     */
    double barWidth;

    BarColumnSeries(SeriesStyle style, SeriesStyle selectedStyle, DistanceMode distanceMode) {
        super(style, selectedStyle, true, distanceMode);
    }

    @Override
    boolean isBaselineApplicable() {
        return true;
    }

    @Override
    double getOrdinateOffset() {
        return (getSlot() - (seriesGroup.getSlotCount() - 1) / 2.0) * barWidth;
    }

    @Override
    void buildPoints() {
        Axis ordinateAxis = orientation == Orientation.HORIZONTAL ? getXAxis() : getYAxis();
        if (seriesGroup != null && ordinateAxis != null) {
            barWidth = (1 - ordinateAxis.getStyle().getInterSeriesPadding()) / seriesGroup.getSlotCount();
        }
        super.buildPoints();
    }
}
