/*
 * Lays out a vertical axis whose ticks and title are measured from the left edge of its area, with
 * tickPosition set to the negated sum of offset, lineOffset and labelOffset minus tickAdjustment.
 * Values map bottom to top through the vertical helpers. drawAxisLine draws a horizontal line at
 * the given y offset.
 */
package com.rentavan.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.rentavan.charts.Axis.AxisBounds;

class VerticalNormalAxisLayout extends AxisLayout {

	protected VerticalNormalAxisLayout(Axis axis) {
		super(axis);
	}


    @Override
    int getTitleSize(Title.Position position) {
        return position.getVerticalValue();
    }
	@Override
	double valueToPixel(double value, Rect renderArea) {
		return verticalToPixel(value, renderArea, axis.currentDisplayRange.minimum, axis.currentDisplayRange.getSpan());
	}

    @Override
    double pixelToValue(double pixel, Rect renderArea) {
        return verticalToValue(pixel, renderArea, axis.currentDisplayRange.minimum, axis.currentDisplayRange.getSpan());
    }


    @Override
    void positionTitle (Point point, AxisBounds bounds, int axisHeight) {
        point.x = bounds.titleCenter.x;
        point.y = bounds.titleCenter.y + axisHeight;
    }

    @Override
    void layoutTitle(Rect bounds, int titleTo, int margin, Title title, Rect rect) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        // titleHeight is left margin + measured width, and titleWidth adds the right margin, so
        // the rect's horizontal extent comes from the measured width.
        int titleHeight = params.leftMargin + title.getMeasuredWidth();
        int titleWidth = params.rightMargin + titleHeight;
        // The rect starts margin + titleTo left of bounds.left and is titleWidth wide. Example:
        // left 50, margin 10, titleTo 30, titleWidth 24 gives 10 to 34.
        rect.left = bounds.left - margin - titleTo;
        rect.top = bounds.top;
        rect.right = bounds.left - margin - titleTo + titleWidth;
        rect.bottom = bounds.bottom;
    }

    @Override
    void layoutBand(Rect bounds, Rect bandBounds, float bandScale, float normalizedHeight, int maxNestedBandScale, float actualPixelPaddingInterval) {
        // The band lies left of bandBounds.left - maxNestedBandScale and is normalizedHeight wide.
        // Its top is raised and its bottom lowered by actualPixelPaddingInterval.
        bounds.left   = scaleOffset(bandBounds.left - maxNestedBandScale, -normalizedHeight);
        bounds.right  = bandBounds.left - maxNestedBandScale;
        bounds.top    = scaleOffset(bandBounds.top,    -actualPixelPaddingInterval);
        bounds.bottom = scaleOffset(bandBounds.bottom,  actualPixelPaddingInterval);
    }
    @Override
    void layoutLabels(Rect rect, AxisBounds bounds, int maxNestedBandScale, boolean isTick) {
        if (isTick) {
            rect.left = bounds.tickMarkBounds.left;
        } else {
            rect.left = bounds.minorTickMarkBounds.left;
        }
        rect.right  = bounds.tickMarkBounds.right ;
        rect.top    = bounds.tickMarkBounds.top + maxNestedBandScale;
        rect.bottom = bounds.tickMarkBounds.bottom + maxNestedBandScale;
    }


    @Override
    void layoutAxis(AxisBounds axisBounds) {
        // The whole sum is negated, so a larger offset moves the ticks further in the negative
        // direction from area.left.
        axisBounds.tickPosition = - (axisBounds.offset + axisBounds.lineOffset + (axisBounds.labelOffset - axisBounds.tickAdjustment));
        axisBounds.halfLineWidth = scaleOffset(0, axisBounds.lineWidth / 2f);

        // The tick spans tickLength from tickPosition + tickMarkOffset, and the minor left edge
        // starts halfway, so a minor tick is the right half. Vertically the tick is tickWidth tall
        // and centred on area.top.
        axisBounds.tickMarkBounds.left   = scaleOffset(axisBounds.area.left, axisBounds.tickPosition + axisBounds.tickMarkOffset);
        axisBounds.minorTickMarkBounds.left   = scaleOffset(axisBounds.area.left, axisBounds.tickPosition + axisBounds.tickMarkOffset  + axisBounds.tickLength * 0.5f);
        axisBounds.tickMarkBounds.right  = scaleOffset(axisBounds.area.left, axisBounds.tickPosition + axisBounds.tickMarkOffset  + axisBounds.tickLength);
        axisBounds.tickMarkBounds.top    = scaleOffset(axisBounds.area.top,  - axisBounds.tickWidth / 2f);
        axisBounds.tickMarkBounds.bottom = scaleOffset(axisBounds.area.top,    axisBounds.tickWidth / 2f);

        // right is A - titleSize.x and left is A, where A is the negated sum, so the centre lies
        // half a title width below A. With tickAdjustmentEnabled both edges lose tickAdjustment,
        // cancelling the +tickAdjustment inside A.
        float right = - (axisBounds.offset + axisBounds.lineOffset + (axisBounds.labelOffset - axisBounds.tickAdjustment)) - axisBounds.titleSize.x;
        float left = right + axisBounds.titleSize.x;
        float top = - (float) axisBounds.titleSize.y / 2.0f;
        float bottom = top + axisBounds.titleSize.y;
        if (axisBounds.tickAdjustmentEnabled) {
            left -= axisBounds.tickAdjustment;
            right -= axisBounds.tickAdjustment;
        }
        // The y centre is area.top because top + bottom is zero; for vertical axes positionTitle
        // adds its offset to y.
        axisBounds.titleCenter.x = scaleOffset(axisBounds.area.left, (left + right) / 2.0f);
        axisBounds.titleCenter.y = scaleOffset(axisBounds.area.top,    (top + bottom) / 2.0f);
    }


    @Override
    void drawAxisLine(Path pathToDraw, AxisBounds bounds, int y, Paint paint) {
        drawHorizontalLine(pathToDraw, bounds, y, paint);
    }

    @Override
    void calculateBounds(Rect rect, AxisBounds bounds, PointF min, PointF max) {
        calculateVerticalBounds(rect, bounds, min, max);
    }
}
