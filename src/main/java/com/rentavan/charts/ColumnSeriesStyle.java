package com.rentavan.charts;

/**
 * Style of a column series: the columns' outline and fill.
 */
public class ColumnSeriesStyle extends SeriesStyle {

    public ColumnSeriesStyle() {
    }
}
