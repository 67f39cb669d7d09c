/*
 * Tracks the x and y axis of each cartesian series, the reverse set of series for each axis, and
 * the groups formed by series that share both axes. registerSeries attaches a series to both axes,
 * then puts it in the first compatible group or a new one; a null axis is recorded but leaves the
 * series ungrouped. Detaching an axis keeps its series with a null entry, and a later
 * assignPendingXAxis or assignPendingYAxis call re-registers exactly those series on the new axis.
 * unregisterSeries removes the series from every structure.
 */
package com.rentavan.charts;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class SeriesAxisRegistry {
	private final SeriesAxisMap xAxisSeries = new SeriesAxisMap();
	private final SeriesAxisMap yAxisSeries = new SeriesAxisMap();

	private final AxisSeriesMap axisSeriesSets = new AxisSeriesMap();

	private final List<SeriesGroup> seriesGroups = new ArrayList<SeriesGroup>();

	/**
	 * Series keep their entries with a null axis, so a later assignPending call can attach them.
	 * They leave their groups, which were tied to the old axis.
	 */
	private void detachAxis(Axis oldAxis, SeriesAxisMap axisMap) {
		final Set<CartesianSeries> seriesSet = axisSeriesSets.get(oldAxis);

		if (seriesSet != null) {
			for (CartesianSeries series : seriesSet) {
				// Overwriting the value keeps the series' place in the insertion-ordered map; the
				// null marks it as waiting for a new axis.
				axisMap.put(series, null);

				oldAxis.removeSeries(series);
				removeFromGroups(series);
			}

			axisSeriesSets.remove(oldAxis);
		}
	}

	private void attachSeries(CartesianSeries series, Axis newAxis, SeriesAxisMap axisMap) {
		axisMap.put(series, newAxis);

		if (newAxis != null) {
			Set<CartesianSeries> seriesSet = axisSeriesSets.get(newAxis);

			if (seriesSet == null) {
				seriesSet = new HashSet<CartesianSeries>();
				axisSeriesSets.put(newAxis, seriesSet);
			}

			seriesSet.add(series);

			newAxis.addSeries(series);
		}
	}

	/**
	 * Groups need both axes; a compatible group has the same two axis instances and the same
	 * series class, and the first such group wins.
	 */
	private void addToGroup(CartesianSeries series, Axis xAxis, Axis yAxis) {
		if (xAxis == null || yAxis == null) {
			return;
		}

		boolean grouped = false;

		for (SeriesGroup group : seriesGroups) {
			if (group.isCompatible(series, xAxis, yAxis)) {
				group.addSeries(series);
				grouped = true;
				break;
			}
		}

		if (!grouped) {
			seriesGroups.add(new SeriesGroup(xAxis, yAxis, series));
		}
	}

	/**
	 * Emptied groups are collected first and removed after the loop, since removing from
	 * seriesGroups while iterating it would throw ConcurrentModificationException.
	 */
	private void removeFromGroups(Series series) {
		List<SeriesGroup> groupsToRemove = new ArrayList<SeriesGroup>();

		for (SeriesGroup group : seriesGroups) {
			if (group.containsSeries(series)) {
				group.removeSeries(series);

				if (group.getSeriesCount() == 0) {
					groupsToRemove.add(group);
				}
			}
		}

		for (SeriesGroup group : groupsToRemove) {
			seriesGroups.remove(group);
		}
	}

	List<SeriesGroup> getSeriesGroups() {
		return seriesGroups;
	}

	/**
	 * Re-registering only replaces values of keys already in the map, so the running key-set
	 * iteration is not disturbed; each series keeps its y axis and is told its axes changed.
	 */
	void assignPendingXAxis(Axis newAxis) {
		Set<CartesianSeries> keySet = xAxisSeries.keySet();

		for (CartesianSeries series : keySet) {
			Axis pendingAxis = xAxisSeries.get(series);

			if (pendingAxis == null) {
				registerSeries(series, newAxis, yAxisSeries.get(series));
				series.onAxesChanged();
			}
		}
	}

	void registerSeries(CartesianSeries series, Axis xAxis, Axis yAxis) {
		if (series == null) {
			throw new IllegalStateException();
		}

		// Null axes are allowed, but one axis instance may not be both the x and the y axis of a
		// series.
		if (xAxis != null && yAxis != null && xAxis == yAxis) {
			throw new IllegalStateException();
		}

		attachSeries(series, xAxis, xAxisSeries);
		attachSeries(series, yAxis, yAxisSeries);

		addToGroup(series, xAxis, yAxis);
	}

	void unregisterSeries(Series series) {
		Axis xAxis = getXAxis(series);
		if (xAxis != null) {
			final Set<CartesianSeries> seriesSet = axisSeriesSets.get(xAxis);
			seriesSet.remove(series);
			
			xAxis.removeSeries(series);
		}

		Axis yAxis = getYAxis(series);
		if (yAxis != null) {
			final Set<CartesianSeries> seriesSet = axisSeriesSets.get(yAxis);
			seriesSet.remove(series);
			
			yAxis.removeSeries(series);
		}

		xAxisSeries.remove(series);
		yAxisSeries.remove(series);

		removeFromGroups(series);
	}

	void assignPendingYAxis(Axis newAxis) {
		Set<CartesianSeries> keySet = yAxisSeries.keySet();

		for (CartesianSeries series : keySet) {
			Axis pendingAxis = yAxisSeries.get(series);

			if (pendingAxis == null) {
				registerSeries(series, xAxisSeries.get(series), newAxis);
				series.onAxesChanged();
			}
		}
	}

	Axis getXAxis(Series series) {
		return xAxisSeries.get(series);
	}

	void detachXAxis(Axis oldAxis) {
		detachAxis(oldAxis, xAxisSeries);
	}

	Axis getYAxis(Series series) {
		return yAxisSeries.get(series);
	}

	void detachYAxis(Axis oldAxis) {
		detachAxis(oldAxis, yAxisSeries);
	}

	/**
	 * Returns null for an axis with no attached series set.
	 */
	Set<CartesianSeries> getSeriesForAxis(Axis axis) {
		return axisSeriesSets.get(axis);
	}
}
