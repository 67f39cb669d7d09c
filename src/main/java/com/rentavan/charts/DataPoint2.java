package com.rentavan.charts;

/**
 * A mutable (x, y) pair, in pixels or in axis values depending on the caller.
 */
class DataPoint2 {
    double x;
    double y;

    DataPoint2() {
    }

    DataPoint2(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
