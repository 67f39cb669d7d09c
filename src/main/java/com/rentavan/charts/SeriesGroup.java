/*
 * Keeps a group's series in insertion order and, after every add or remove, rebuilds the split
 * into ungrouped series and stacks keyed by stack id, giving each a slot. computeRange merges the
 * ungrouped series' own ranges with one range per stack, computed by the range calculator of that
 * stack's first member, and refreshAll follows the same split. getBaseValue gives the value bars
 * grow from, falling back to the value axis minimum when no baseline applies.
 */
package com.rentavan.charts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Series of one class that share the same x and y {@link Axis}, split into ungrouped series
 * and stacking groups.
 */
class SeriesGroup {
	private final List<CartesianSeries> allSeries = new ArrayList<CartesianSeries>();

	private final List<CartesianSeries> ungroupedSeries = new ArrayList<CartesianSeries>();
	private final Map<Object, List<CartesianSeries>> groupedSeries = new HashMap<Object, List<CartesianSeries>>(); // keyed by stack id

	private final Axis xAxis;
	private final Axis yAxis;
	private final Class<? extends CartesianSeries> seriesClass;

	SeriesGroup(Axis xAxis, Axis yAxis, CartesianSeries firstSeries) {
		if (firstSeries == null) {
			throw new NullPointerException();
		}

		this.xAxis = xAxis;
		this.yAxis = yAxis;
		addSeries(firstSeries);
		// seriesClass is set after the first series is added, and isCompatible checks later series
		// against it.
		seriesClass = firstSeries.getClass();
	}

	void refreshAll() {
		// Updates the ranges of the ungrouped series, then of each stacking group.

		for (CartesianSeries series : ungroupedSeries) {
			series.rangeCalculator.update();
		}

		// groupedSeries is a HashMap, so stacks are visited in no defined order.
		for (List<CartesianSeries> seriesGroup : (Collection<List<CartesianSeries>>) groupedSeries.values()) {
			CartesianSeries firstInSeries = seriesGroup.get(0);
			firstInSeries.rangeCalculator.refreshSeries(seriesGroup);
		}
	}

	void addSeries(CartesianSeries series) {
		allSeries.add(series);
		series.setSeriesGroup(this);
		updateIndices();
	}

	boolean usesAxis(Axis axis) {
		return axis == xAxis || axis == yAxis;
	}

	boolean containsSeries(Series series) {
		return allSeries.contains(series);
	}

	boolean isCompatible(Series series, Axis xAxis, Axis yAxis) {
		return this.xAxis == xAxis && this.yAxis == yAxis && series.getClass().equals(seriesClass);
	}


	double getBaseValue(CartesianSeries series) {
		// Value at which bars start: the baseline when it is set and applies, the minimum of the
		// value axis for other series, otherwise zero.

		double anchorValue = 0;

		if (!series.baseline.isSet) {
			if (series.isBaselineApplicable() || series instanceof BarColumnSeries) {
				Series.Orientation orientation = series.orientation;

				if (orientation == Series.Orientation.HORIZONTAL) {
					anchorValue = 0;
				}
				else {
					anchorValue = 0;
				}
			}
			else {
				// The value axis is y for HORIZONTAL orientation and x otherwise; its data minimum
				// becomes the base.
				Axis valueAxis = series.orientation == Series.Orientation.HORIZONTAL ? yAxis : xAxis;
				anchorValue = valueAxis.dataRange.minimum;
			}
		}
		else {
			anchorValue = series.isBaselineApplicable() ? (Double) series.baseline.value : 0;
		}

		return anchorValue;
	}


	NumberRange computeRange(Axis axis) {
		NumberRange totalRange = new NumberRange();

		for (CartesianSeries series : ungroupedSeries) {
			totalRange.include(series.getRangeForAxis(axis));
		}

		for (List<CartesianSeries> seriesGroup : (Collection<List<CartesianSeries>>) groupedSeries.values()) {
			CartesianSeries firstInSeries = seriesGroup.get(0);
			NumberRange seriesGroupRange = firstInSeries.rangeCalculator.calculateRange(axis, seriesGroup);
			totalRange.include(seriesGroupRange);
		}

		return totalRange;
	}

	/**
	 * Example: A unstacked, B and C with stack s, then D unstacked. A gets slot 0, and B opens
	 * stack s at slot 1. C joins slot 1 with groupedSeries.size() as second argument and B as
	 * previous member. D gets slot 2, so getSlotCount returns 3.
	 */
	void updateIndices() {
		// Determines both the position of ungrouped and grouped series
		ungroupedSeries.clear();
		groupedSeries.clear();

		int currentSlot = 0;

		for (CartesianSeries series : allSeries) {
			if (series.stackId == null) {
				series.setSlot(currentSlot, 0, null);
				ungroupedSeries.add(series);
				++currentSlot;
			}
			else {
				List<CartesianSeries> slot;

				if (groupedSeries.containsKey(series.stackId)) {
					slot = groupedSeries.get(series.stackId);
					CartesianSeries firstMember = slot.get(0);
					CartesianSeries lastMember = slot.get(slot.size() - 1);
					series.setSlot(firstMember.getSlot(), groupedSeries.size(), lastMember);
				}
				else {
					series.setSlot(currentSlot, 0, null);
					slot = new ArrayList<CartesianSeries>();
					groupedSeries.put(series.stackId, slot);
					++currentSlot;
				}

				slot.add(series);
			}
		}
	}

	/**
	 * Unknown series are ignored; otherwise the series loses its group link and slots are
	 * recomputed.
	 */
	void removeSeries(Series series) {
		if (containsSeries(series)) {
			allSeries.remove(series);
			series.setSeriesGroup((SeriesGroup) null);
			updateIndices();
		}
	}

	int getSlotCount() {
		return ungroupedSeries.size() + groupedSeries.size();
	}

	void setAxis(Axis axis) {
		for (CartesianSeries series : allSeries) {
			series.updateAxis(axis);
		}
	}

	int getSeriesCount() {
		return allSeries.size();
	}
}
