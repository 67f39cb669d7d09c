package com.rentavan.charts;

import java.util.HashMap;
import java.util.Map;

/**
 * A point of a series in axis values. x and y are where it is plotted, which for a stacked series
 * includes the members below it; rawX and rawY are its own values.
 */
class SeriesPoint {
    int index;
    double x;
    double y;
    double rawX;
    double rawY;
    double centerX;
    double centerY;
    boolean selected;
    /**
     * Extra named values, such as "High" and "Low" of a band series.
     */
    final Map values = new HashMap();
}
