package com.rentavan.charts;

/**
 * Factory of series elements; the event handlers share one.
 */
class SeriesElementFactory {
}
