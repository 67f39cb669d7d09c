package com.rentavan.charts;

/**
 * Style of a donut series.
 */
public class DonutSeriesStyle extends PieDonutSeriesStyle {

    public DonutSeriesStyle() {
    }
}
