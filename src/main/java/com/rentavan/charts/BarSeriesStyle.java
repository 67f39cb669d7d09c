package com.rentavan.charts;

/**
 * Style of a bar series, with the same settings as a column series.
 */
public class BarSeriesStyle extends SeriesStyle {

    public BarSeriesStyle() {
    }
}
