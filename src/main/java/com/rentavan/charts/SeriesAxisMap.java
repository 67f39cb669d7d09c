/*
 * Insertion-ordered map from each series to one of its axes.
 */
package com.rentavan.charts;

import java.util.LinkedHashMap;

class SeriesAxisMap extends LinkedHashMap<CartesianSeries, Axis> {
	private static final long serialVersionUID = 1L;
}
