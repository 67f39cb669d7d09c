package com.rentavan.charts;

/**
 * A series drawn around a centre rather than on axes.
 */
abstract class RadialSeries extends Series {

    public enum RadialEffect {
        DEFAULT
    }

    RadialSeries(SeriesStyle style, SeriesStyle selectedStyle) {
        super(style, selectedStyle);
    }
}
