package com.rentavan.charts;

/**
 * Style of a pie series.
 */
public class PieSeriesStyle extends PieDonutSeriesStyle {

    public PieSeriesStyle() {
    }
}
