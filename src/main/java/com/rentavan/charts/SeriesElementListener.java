package com.rentavan.charts;

/**
 * Marker of listeners that a series element dispatches to.
 */
interface SeriesElementListener {
}
