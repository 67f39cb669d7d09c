package com.rentavan.charts;

/**
 * A slice of a pie or donut, its angles in radians.
 */
class PieDonutPoint extends SeriesPoint {
    float startAngle;
    float endAngle;
}
