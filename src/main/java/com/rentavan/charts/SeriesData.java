package com.rentavan.charts;

/**
 * The points of a series, in data adapter order.
 */
class SeriesData {
    SeriesPoint[] points = new SeriesPoint[0];

    int size() {
        return points.length;
    }
}
