/*
 * Finds which series and data point lie under a touch position. hitTestSeries converts pixels to
 * data values through the series' axes and hands them to the series. The static helpers search a
 * series' points for the nearest one by scaled distance, and bar tests then check the touch
 * against the bar's rectangle. hitTestPieSeries matches radius against each series' ring and angle
 * against its slices. hitTestAllSeries runs the cartesian test over the series a HitTestMode
 * allows and keeps the closest hit.
 */
package com.rentavan.charts;

import java.util.List;

class HitTester {

	private final ChartCore chart;


	HitTester(ChartCore chart) {
		this.chart = chart;
	}


	/**
	 * Dividing by the scale makes x and y differences comparable: a=(5,10), b=(2,6), scale=(3,2)
	 * give dx=1 and dy=2, so CROW_FLIES returns about 2.236, HORIZONTAL 1 and VERTICAL 2.
	 */
	static double distanceBetween(DataPoint2 a, DataPoint2 b, DataPoint2 seriesScale, CartesianSeries.DistanceMode mode) {
		// Distance between two points, with each axis divided by the matching component of seriesScale.

		double normalisedDx = (a.x - b.x) / seriesScale.x;
		double normalisedDy = (a.y - b.y) / seriesScale.y;

		double distance;
		switch (mode) {
			case CROW_FLIES:
				distance = Math.sqrt(normalisedDx * normalisedDx + normalisedDy * normalisedDy);
				break;
			case HORIZONTAL:
				distance = Math.abs(normalisedDx);
				break;
			case VERTICAL:
				distance = Math.abs(normalisedDy);
				break;
			default:
				throw new IllegalStateException(String.format("Bad distance mode %d", mode));
			}

		return distance;
	}


	static DataPoint2 getSeriesScale(CartesianSeries series) {
		// Compute the effective scale of a series: the visible span of the x axis, and the visible span
		// of the y axis multiplied by the width / height ratio of the plot area.

		double horizontalProportion = (double) series.chart.plotArea.bounds.width() / series.chart.plotArea.bounds.height();

		// For a 400 by 200 pixel plot area the ratio is 2, so visible spans of 10 on x and 50 on y
		// give a scale of (10, 100).
		return new DataPoint2(series.getXAxis().visibleRange.getSpan(), horizontalProportion * series.getYAxis().visibleRange.getSpan());
	}


	/**
	 * Refines the nearest-point hit for bars running along x: the bar spans from the base value to
	 * the point's raw x and is barWidth tall, centred on the point's y. The hit is kept only if
	 * the touch lies inside that rectangle, unless suppressMaxDistance is set.
	 */
	static void hitTestBarColumnSeries(BarColumnSeries series, Series.Hit hit, DataPoint2 point, boolean suppressMaxDistance) {
		hitTestCartesianSeries(series, hit, point, suppressMaxDistance);

		if (Series.Hit.isHit(hit)) {
			SeriesPoint nearestPoint = hit.getNearestPoint();
			double width = series.barWidth;
			double baseValue = series.seriesGroup.getBaseValue(series);

			HitBounds bounds = new HitBounds();
			bounds.top = nearestPoint.y - width / 2;
			bounds.height = width;

			// A raw value below the base gives a bar growing leftwards: rawX -3 with base 0 gives
			// left -3 and width 3.
			boolean isNegative = nearestPoint.rawX < baseValue;

			if (isNegative) {
				bounds.left = nearestPoint.rawX;
				bounds.width = baseValue - nearestPoint.rawX;
			}
			else {
				bounds.left = baseValue;
				bounds.width = nearestPoint.rawX - baseValue;
			}

			if (series.stackId != null) {
				// The stacked position comes from the point stored at the hit's index in the data
				// set; offset is how far stacking moved it beyond its raw value and the base, so x
				// 7, rawX 3 and base 0 give 4.
				SeriesPoint originalPoint = series.dataSet.points[hit.getNearestPoint().index];
				double offset = originalPoint.x - originalPoint.rawX - baseValue;

				// With a baseline set, the bar runs from base plus offset across the whole raw
				// value, and the hit location moves to its far end.
				if (series.baseline.isSet) {
					bounds.left = baseValue + offset;
					bounds.width = nearestPoint.rawX;
					hit.getHitLocation().x = bounds.left + bounds.width;
				}
				else {
					// Without a baseline the rectangle is only shifted, so the example above spans
					// 4 to 7 with hit x 7, or the left edge for a negative bar.
					bounds.left += offset;
					hit.getHitLocation().x = bounds.left + (isNegative ? 0 : bounds.width);
				}
			}

			applyHitResult(hit, point, bounds, suppressMaxDistance);
		}
	}


	static void hitTestCartesianSeries(CartesianSeries series, Series.Hit hit, DataPoint2 point, boolean suppressMaxDistance) {
		float xOffset = 0f;
		float yOffset = 0f;
		// Stacked series with a set baseline are compared with points shifted by the baseline
		// value, along x for VERTICAL and along y for HORIZONTAL orientation; every other case
		// uses a zero offset.
		boolean offsetSet = series.stackId != null && series.baseline.isSet;

		if (series.orientation == Series.Orientation.VERTICAL) {
			xOffset = offsetSet ? ((Double) series.baseline.value).floatValue() : 0f;
		}
		else if (series.orientation == Series.Orientation.HORIZONTAL) {
			yOffset = offsetSet ? ((Double) series.baseline.value).floatValue() : 0f;
		}

		findNearestPoint(series, hit, point, suppressMaxDistance, new DataPoint2(xOffset, yOffset));

		if (Series.Hit.isHit(hit)) {
			series.adjustHit(hit);
		}
	}

	/**
	 * Linear scan; only a strictly smaller distance replaces the current best, so ties go to the
	 * earlier point, and an empty data set leaves the hit untouched.
	 */
	private static void findNearestPoint(CartesianSeries series, Series.Hit hit, DataPoint2 point, boolean suppressMaxDistance, DataPoint2 offset) {
		DataPoint2 seriesScale = getSeriesScale(series);

		double minimumDistance = Double.MAX_VALUE;
		DataPoint2 pointDataPoint = new DataPoint2();

		for  (SeriesPoint pointToCompare : series.dataSet.points ) {
			pointDataPoint.x = pointToCompare.x + offset.x;
			pointDataPoint.y = pointToCompare.y + offset.y;

			CartesianSeries.DistanceMode distanceMode = suppressMaxDistance ? series.getSuppressedDistanceMode() : series.getDistanceMode();

			double currentDistance = distanceBetween(point, pointDataPoint, seriesScale, distanceMode);

			if (currentDistance < minimumDistance) {
				minimumDistance = currentDistance;

				hit.setDistance(minimumDistance);
				hit.setNearestPoint(pointToCompare);
			}
		}
	}


	static void hitTestLineSeries(LineSeries series, Series.Hit hit, DataPoint2 point, boolean suppressMaxDistance) {
		findNearestPoint(series, hit, point, suppressMaxDistance, new DataPoint2());

		if (Series.Hit.isHit(hit)) {
			series.interpolateHit(hit, point);
		}
	}


	/**
	 * A touch inside the rectangle is an exact hit with distance 0; outside it the distance
	 * becomes Double.MAX_VALUE, so any other hit is closer, and the hit is cleared unless
	 * suppressMaxDistance is set.
	 */
	private static void applyHitResult(Series.Hit hit, DataPoint2 point, HitBounds bounds, boolean suppressMaxDistance) {
		if (containsPoint(point, bounds)) {
			hit.setDistance(0.0);
		}
		else {
			hit.setDistance(Double.MAX_VALUE);

			if (!suppressMaxDistance) {
				hit.clear();
			}
		}
	}


	/**
	 * Turns negative sizes into the same area with positive ones: left 5 and width -2 become left
	 * 3 and width 2.
	 */
	private static void normaliseBounds(HitBounds bounds) {
		if (bounds.width < 0) {
			bounds.left += bounds.width;
			bounds.width = Math.abs(bounds.width);
		}

		if (bounds.height < 0) {
			bounds.top += bounds.height;
			bounds.height = Math.abs(bounds.height);
		}
	}

	private static boolean containsPoint(DataPoint2 point, HitBounds bounds) {
		// Note: mutates bounds!

		normaliseBounds(bounds);

		return bounds.left <= point.x &&
				point.x <= bounds.left + bounds.width &&
				bounds.top <= point.y &&
				point.y <= bounds.top + bounds.height;
	}


	/**
	 * Same as hitTestBarColumnSeries with the axes swapped: the bar is barWidth wide, centred on
	 * the point's x, spans from the base value to the raw y, and stacking offsets apply on y.
	 */
	static void hitTestBarRow(BarColumnSeries series, Series.Hit hit, DataPoint2 point, boolean suppressMaxDistance) {
		hitTestCartesianSeries(series, hit, point, suppressMaxDistance);

		if (Series.Hit.isHit(hit)) {
			SeriesPoint nearestPoint = hit.getNearestPoint();
			double width = series.barWidth;
			double baseValue = series.seriesGroup.getBaseValue(series);

			HitBounds bounds = new HitBounds();
			bounds.left = nearestPoint.x - width / 2;
			bounds.width = width;

			boolean isNegative = nearestPoint.rawY < baseValue;

			if (isNegative) {
				bounds.top = nearestPoint.rawY;
				bounds.height = baseValue - nearestPoint.rawY;
			}
			else {
				bounds.top = baseValue;
				bounds.height = nearestPoint.rawY - baseValue;
			}

			if (series.stackId != null) {
				SeriesPoint originalPoint = series.dataSet.points[hit.getNearestPoint().index];
				double offset = originalPoint.y - originalPoint.rawY - baseValue;

				if (series.baseline.isSet) {
					bounds.top = baseValue + offset;
					bounds.height = nearestPoint.rawY;
					hit.getHitLocation().y = bounds.top + bounds.height;
				}
				else {
					bounds.top += offset;
					hit.getHitLocation().y = bounds.top + (isNegative ? 0 : bounds.height);
				}
			}

			applyHitResult(hit, point, bounds, suppressMaxDistance);
		}
	}


	/**
	 * The touch arrives in pixels, and each coordinate is converted through the series' own axis;
	 * the returned hit is never null.
	 */
	Series.Hit hitTestSeries(CartesianSeries series, DataPoint2 point, boolean suppressMaxDistance) {
		Series.Hit hit = new Series.Hit(series);
		series.hitTest(hit, new DataPoint2(series.getXAxis().pixelToValue(point.x), series.getYAxis().pixelToValue(point.y)),
				suppressMaxDistance);
		return hit;
	}


	/**
	 * Returns null when the touch lies outside the ring of every eligible series.
	 */
	Series.Hit hitTestPieSeries(DataPoint2 point) {
		Series.Hit hit = null;

		// Finds the slice under the point; the outer radius allows for slice protrusion.

		double centreOffsetX = -(point.x - chart.plotArea.bounds.centerX());
		double centreOffsetY = point.y - chart.plotArea.bounds.centerY();
		// X is negated and a quarter turn added so the angle, once normalised, can be compared
		// with the slices' start and end angles.
		double angleFromCentre = Math.atan2(centreOffsetY, centreOffsetX) + Math.PI / 2;

		// radius -> [0, 1] typically, but beyond 1 for protrusion
		double pixelRadius = Math.min(chart.plotArea.bounds.width(), chart.plotArea.bounds.height()) / 2.0;
		// Half the smaller side of the plot area is radius 1, so in a 400 by 300 area a touch 75
		// pixels from the centre has radius 0.5.
		float radiusFromCentre = (float) (Math.sqrt(centreOffsetY * centreOffsetY + centreOffsetX * centreOffsetX) / pixelRadius);
		float angle = AngleUtils.normalize((float) angleFromCentre);

		for (Series series : (List<Series>) chart.seriesList) {
			Series.SelectionMode selectionMode = series.getSelectionMode();

			if (selectionMode == Series.SelectionMode.NONE || selectionMode == Series.SelectionMode.SERIES || !series.isShown()) {
				continue;
			}

			PieDonutSeries pieSeries = (PieDonutSeries) series;

			if (radiusFromCentre > pieSeries.getInnerRadius()) {
				float outerDrawSeriesRadius = pieSeries.getOuterRadius();
				// The larger protrusion of the normal and selected styles widens the outer edge,
				// so a protruding slice can still be hit.
				float protrusion = Math.max(((PieDonutSeriesStyle) pieSeries.selectedStyle).getProtrusion(), ((PieDonutSeriesStyle) pieSeries.style).getProtrusion());
				float outerDisplayRadius = protrusion + outerDrawSeriesRadius;

				if (radiusFromCentre <= outerDisplayRadius) {
					hit = new Series.Hit(pieSeries);

					final int length = series.dataSet.points.length;
					if (length == 1) {
						hit.setNearestPoint(series.dataSet.points[0]);
					}
					else {
						for (int i = 0; i < length; ++i) {
							PieDonutPoint pointToCompare = (PieDonutPoint) series.dataSet.points[i];

							float startAngle = AngleUtils.normalize(pieSeries.getRotation() + pointToCompare.startAngle);
							float endAngle = AngleUtils.normalize(pieSeries.getRotation() + pointToCompare.endAngle);

							// Either the angle lies strictly between start and end, or the slice
							// wraps past the normalised range (start above end) and the angle is
							// above start or below end. An angle exactly on an edge matches no
							// slice, leaving the hit without a nearest point.
							if ((endAngle > angle && angle > startAngle) || (startAngle > endAngle && (angle > startAngle || endAngle > angle))) {
								hit.setNearestPoint(pointToCompare);
								break;
							}
						}
					}
					// The first series whose ring contains the radius ends the search, even when
					// no slice matched.
					break;
				}
			}
		}

		return hit;
	}


	Series.Hit hitTestAllSeries(DataPoint2 point, HitTestMode hitTestMode) {
		Series.Hit nearestHit = null;

		for (CartesianSeries series : (List<CartesianSeries>) chart.getCartesianSeries()) {
			switch (hitTestMode) {
			case CROSSHAIR_ENABLED:
				if (!series.crosshairEnabled) {
					continue;
				}
				break;
			case SELECTION_MODE_NOT_NONE:
				if (series.selectionMode == Series.SelectionMode.NONE) {
					continue;
				}
				break;
			}

			Series.Hit seriesHit = hitTestSeries(series, point, false);

			// Keeps the earlier hit unless the new one is closer, so the result is the closest
			// across the filtered series, or null if none passed the filter.
			if (!seriesHit.isCloserThan(nearestHit)) {
				seriesHit = nearestHit;
			}

			nearestHit = seriesHit;
		}

		return nearestHit;
	}

}
