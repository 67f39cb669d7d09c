/*
 * Map from each axis to the set of series attached to it.
 */
package com.rentavan.charts;

import java.util.HashMap;
import java.util.Set;

class AxisSeriesMap extends HashMap<Axis, Set<CartesianSeries>> {
	private static final long serialVersionUID = 1L;
}
