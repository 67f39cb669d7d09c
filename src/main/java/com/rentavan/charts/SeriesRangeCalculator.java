/*
 * Base for computing a series' data range, alone or across its stacking group. calculateRange
 * merges each member's own range when the calculator does not aggregate, the axis matches the
 * series orientation, or the group has one series. Otherwise it walks the group with a
 * StackingIterator and lets accumulateRange add each step, which by default adds nothing.
 * refreshSeries updates only the shown members.
 */
package com.rentavan.charts;

import java.util.List;

abstract class SeriesRangeCalculator {
	protected final CartesianSeries series;
	private final boolean aggregating;

	SeriesRangeCalculator(boolean aggregating,
			CartesianSeries series) {
		this.aggregating = aggregating;
		this.series = series;
	}

	abstract void update();

	void refreshSeries(List<CartesianSeries> stackedSeries) {
		// Recalculate the ranges of the shown series in the same stacking group.
		for (CartesianSeries stackedSeries_ : stackedSeries) {
			if (stackedSeries_.isShown()) {
				stackedSeries_.rangeCalculator.update();
			}
		}
	}


	void accumulateRange(List<CartesianSeries> seriesGroup,
			StackingContext stackingContext, NumberRange accumRange) {
		// by default, no-op.
	}


	NumberRange calculateRange(final Axis axis,
			List<CartesianSeries> seriesGroup) {
		NumberRange range = new NumberRange();

		if (!aggregating || axis.matchesOrientation(series.orientation) || seriesGroup.size() == 1) {
			for (CartesianSeries stackedSeries : seriesGroup) {
				range.include(stackedSeries.getRangeForAxis(axis));
			}
		}
		else {
			StackingIterator iterator = new StackingIterator(seriesGroup);

			while (iterator.hasNext()) {
				accumulateRange(seriesGroup, iterator.advance(), range);
			}
		}

		return range;
	}
}
