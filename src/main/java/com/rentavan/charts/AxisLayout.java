/*
 * Picks a layout strategy for one chart axis from its orientation and position, and holds the
 * geometry helpers those strategies share. create returns one of four subclasses, or a shared
 * do-nothing instance when the axis or either field is null. Each subclass fills an AxisBounds
 * with tick, label and title geometry, and maps data values to pixels through the static helpers
 * below, using the axis's current display range. Edge lines are drawn into a caller's Path and
 * Paint.
 */
package com.rentavan.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.rentavan.charts.Axis.AxisBounds;

abstract class AxisLayout {

	/**
	 * Shared fallback for axes without orientation or position. It is built with a null axis, so
	 * none of its methods may touch axis. Everything returns zero or does nothing, except
	 * layoutAxis, which still sets tickPosition so later readers of AxisBounds find a value.
	 */
	private static AxisLayout nullLayout = new AxisLayout(null) {

		@Override
		void calculateBounds(Rect renderArea, AxisBounds bounds, PointF min, PointF max) {
		}

		@Override
		int getTitleSize(Title.Position titlePosition) {
			return 0;
		}

		@Override
		void layoutTitle(Rect bounds, int titleTo, int margin, Title title, Rect rect) {
		}

		@Override
		void positionTitle(Point point, AxisBounds bounds, int offset) {
		}

		@Override
		void layoutBand(Rect bounds, Rect bandBounds, float bandScale, float normalizedHeight, int maxNestedBandScale, float actualPixelPaddingInterval) {
		}

		@Override
		void layoutLabels(Rect rect, AxisBounds bounds, int offset, boolean isTick) {
		}

		@Override
		double valueToPixel(double value, Rect rendArea) {
			return 0.0;
		}

		@Override
		double pixelToValue(double pixel, Rect rendArea) {
			return 0.0;
		}

		@Override
		void layoutAxis(AxisBounds axisBounds) {
			axisBounds.tickPosition = axisBounds.offset + axisBounds.lineOffset - (axisBounds.labelOffset - axisBounds.tickAdjustment);
		}

		@Override
		void drawAxisLine(Path pathToDraw, AxisBounds bounds, int y, Paint paint) {
		}
	};


	protected Axis axis;

	/**
	 * Private and set only here, so every scaleOffset call in this class passes 1.
	 */
	private float scale = 1;

	protected AxisLayout(Axis axis) {
		this.axis = axis;
	}

	int scaleOffset(int size, float borderScale) {
		return DensityUtils.offset(scale, size, borderScale);
	}

	/**
	 * Adds the size of each axis in the group that sits at the given position; returns 0 when none
	 * match or the group has no axes.
	 */
	static int sumAxisSizes (AxisGroup axisGroup, Axis.Position position) {
		int axisSize = 0;
		for (int axisIndex = 0; axisIndex < axisGroup.axes.length; ++axisIndex) {
			Axis axis = axisGroup.axes[axisIndex];
			if (position == axis.position) {
				axisSize += axis.size;
			}
		}
		return axisSize;
	}

	abstract int getTitleSize(Title.Position titlePosition);

	abstract void layoutAxis(AxisBounds axisBounds);

	abstract double valueToPixel(double value, Rect renderArea);

	abstract double pixelToValue(double pixel, Rect renderArea);

	abstract void layoutBand(Rect rect, Rect bounds, float bandSize, float scale, int bandIndex, float maxNestedBandCount);

	abstract void layoutLabels(Rect rect, AxisBounds bounds, int offset, boolean isTickMark);

	abstract void positionTitle (Point point, AxisBounds bounds, int offset);

	abstract void layoutTitle(Rect bounds, int offset, int position, Title title, Rect rect);

	abstract void drawAxisLine(Path path, AxisBounds bounds, int y, Paint paint);

	abstract void calculateBounds(Rect rect, AxisBounds bounds, PointF start, PointF end);

	void calculateHorizontalBounds(Rect original, AxisBounds bounds, PointF min, PointF max) {
		original.left   = scaleOffset(0,                       min.x);
		original.right  = scaleOffset(0,                       max.x);
		original.top    = bounds.area.top;
		original.bottom = scaleOffset(bounds.area.bottom, bounds.labelOffset);
	}

	void calculateVerticalBounds(Rect original, AxisBounds bounds, PointF min, PointF max) {
		original.left = bounds.area.left;
		original.right = bounds.area.right;
		original.top = scaleOffset(0, max.y);
		original.bottom = scaleOffset(0, min.y);
	}


	/**
	 * Replaces the path's contents with a line from the area's top to bottom at area.left + x. The
	 * given paint is changed in place: when the line lies within halfLineWidth of an edge, its
	 * stroke is narrowed by the overlap and the path is moved inward by half of it, so the stroke
	 * stays inside the area.
	 */
	void drawVerticalLine(Path pathToDraw, AxisBounds bounds, int x, Paint paint) {

		pathToDraw.reset();
		int lineX = bounds.area.left + x;
		pathToDraw.moveTo(lineX, bounds.area.top);
		pathToDraw.lineTo(lineX, bounds.area.bottom);

		// Example: halfLineWidth 4, stroke 8, x 1. The overlap is 3, the stroke becomes 5 and the
		// path moves right by 1.5, so it spans from area.left to area.left + 5 instead of starting
		// 3 pixels outside.
		int tPhysicalOverlap = lineX - bounds.area.left;
		if (tPhysicalOverlap < bounds.halfLineWidth) {
			float tPixelOverlap = bounds.halfLineWidth - tPhysicalOverlap;
			paint.setStrokeWidth(paint.getStrokeWidth() - tPixelOverlap);
			pathToDraw.offset(tPixelOverlap / 2, 0);
		}

		// The right edge is checked separately; in an area narrower than the stroke both checks
		// apply and both narrow the same paint.
		tPhysicalOverlap = bounds.area.right - lineX;
		if (tPhysicalOverlap < bounds.halfLineWidth) {
			float tPixelOverlap = bounds.halfLineWidth - tPhysicalOverlap;
			paint.setStrokeWidth(paint.getStrokeWidth() - tPixelOverlap);
			pathToDraw.offset(-tPixelOverlap / 2, 0);
		}
	}


	/**
	 * Same as drawVerticalLine with the axes swapped: a line across the area at area.top + y,
	 * shifted up near the bottom edge and down near the top edge.
	 */
	void drawHorizontalLine(Path pathToDraw, AxisBounds bounds, int y, Paint paint) {

		pathToDraw.reset();
		int lineY = bounds.area.top + y;
		pathToDraw.moveTo(bounds.area.left, lineY);
		pathToDraw.lineTo(bounds.area.right, lineY);


		int tPhysicalOverlap = bounds.area.bottom - lineY;
		if (tPhysicalOverlap < bounds.halfLineWidth) {
			float tPixelOverlap = bounds.halfLineWidth - tPhysicalOverlap;
			paint.setStrokeWidth(paint.getStrokeWidth() - tPixelOverlap);
			pathToDraw.offset(0, -tPixelOverlap / 2);
		}

		tPhysicalOverlap = lineY - bounds.area.top;
		if (tPhysicalOverlap < bounds.halfLineWidth) {
			float tPixelOverlap = bounds.halfLineWidth - tPhysicalOverlap;
			paint.setStrokeWidth(paint.getStrokeWidth() - tPixelOverlap);
			pathToDraw.offset(0, tPixelOverlap / 2);
		}
	}
	

	static AxisLayout create(Axis axis) {
		AxisLayout layout;
		// Any null field gives the shared fallback instead of an exception.
		if (axis == null || axis.orientation == null || axis.position == null) {
			layout = nullLayout;
		} else if (Axis.Orientation.HORIZONTAL == axis.orientation) {
			if (axis.position == Axis.Position.NORMAL) {
				layout = new HorizontalNormalAxisLayout(axis);
			} else if (axis.position == Axis.Position.REVERSE) {
				layout = new HorizontalReverseAxisLayout(axis);
			} else {
				throw new AssertionError("Axis Position invalid:" + axis.position);
			}
		} else if (Axis.Orientation.VERTICAL == axis.orientation) {
			if (axis.position == Axis.Position.NORMAL) {
				layout = new VerticalNormalAxisLayout(axis);
			} else if (axis.position == Axis.Position.REVERSE) {
				layout = new VerticalReverseAxisLayout(axis);
			} else {
				throw new AssertionError("Axis Position invalid:" + axis.position);
			}
		} else {
			throw new AssertionError("Axis Orientation invalid:" + axis.orientation);
		}
		return layout;
	}


	/**
	 * Translation a value to correlated horizontal pixel position
	 *
	 * @param value            The value need to be transformed
	 * @param renderArea       The main body of the axis
	 * @param minimumViewValue The minimum value of the current view range on the associated axis
	 * @param viewValueRange   The current view range of the associated axis
	 * @return The correlated horizontal pixel position
	 */
	static double horizontalToPixel(double value, Rect renderArea, double minimumViewValue, double viewValueRange) {
		// The result is relative to renderArea.left. Example: width 400, minimum 10, range 20,
		// value 15 gives 400 * 5 / 20 = 100. A zero range yields an infinite or NaN double, not an
		// exception.
		return ((renderArea.right - renderArea.left) * (value - minimumViewValue) / viewValueRange);
	}

	/**
	 * Translate a value to correlated vertical pixel position
	 *
	 * @param value            The value need to be transformed
	 * @param renderArea       The main body of the axis
	 * @param minimumViewValue The minimum value of the current view range on the associated axis
	 * @param viewValueRange   The current view range of the associated axis
	 * @return The correlated vertical pixel position
	 */
	static double verticalToPixel(double value, Rect renderArea, double minimumViewValue, double viewValueRange) {
		double height = renderArea.bottom - renderArea.top;
		// Subtracted from height because screen y grows downward, so the minimum maps to the
		// bottom. Example: height 300, minimum 10, range 20, value 15 gives 300 - 5 * 300 / 20 =
		// 225.
		return (height - ((value - minimumViewValue) * height / viewValueRange));
	}




	/**
	 * Inverse of horizontalToPixel: with the numbers above, pixel 100 gives 100 * 20 / 400 + 10 =
	 * 15.
	 */
	static double horizontalToValue(double pixel, Rect renderArea, double minimumViewValue, double viewValueRange) {
		return pixel * viewValueRange / (renderArea.right - renderArea.left) + minimumViewValue;
	}


	/**
	 * Inverse of verticalToPixel: pixel 225 of height 300 gives (1 - 0.75) * 20 + 10 = 15.
	 */
	static double verticalToValue(double pixel, Rect renderArea, double minimumViewValue, double viewValueRange) {
		double height = renderArea.bottom - renderArea.top;
		return ((1 - pixel / height) * viewValueRange + minimumViewValue);
	}

}
