package com.rentavan.charts;

/**
 * A pie or donut: slices in a ring between the inner and outer radius, as fractions of the plot
 * area's half size, turned by the rotation in radians.
 */
class PieDonutSeries extends RadialSeries {
    private float innerRadius;
    private float outerRadius = 1;
    private float rotation;

    PieDonutSeries() {
        super(new PieSeriesStyle(), new PieSeriesStyle());
    }

    @Override
    void applyTheme(StyleRegistry registry, int index) {
        style.applyTheme(registry.getPieSeriesStyle(index, false));
        selectedStyle.applyTheme(registry.getPieSeriesStyle(index, true));
    }

    float getInnerRadius() {
        return innerRadius;
    }

    float getOuterRadius() {
        return outerRadius;
    }

    float getRotation() {
        return rotation;
    }
}
