/*
 * Mirrors the normal horizontal layout for an axis measured from the top edge of its area. Here
 * offset and lineOffset are subtracted from tickPosition while labelOffset and tickAdjustment are
 * added. The band lies above bandBounds.top. Conversion and drawAxisLine are the same as in the
 * normal horizontal layout.
 */
package com.rentavan.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.rentavan.charts.Axis.AxisBounds;

class HorizontalReverseAxisLayout extends AxisLayout {

	protected HorizontalReverseAxisLayout(Axis axis) {
		super(axis);
	}

    @Override
    int getTitleSize(Title.Position position) {
        return position.getHorizontalValue();
    }

	@Override
	double valueToPixel(double value, Rect renderArea) {
		return horizontalToPixel(value, renderArea, axis.currentDisplayRange.minimum, axis.currentDisplayRange.getSpan());
	}

    @Override
    double pixelToValue(double pixel, Rect renderArea) {
        return horizontalToValue(pixel, renderArea, axis.currentDisplayRange.minimum, axis.currentDisplayRange.getSpan());
    }


    @Override
    void positionTitle (Point point, AxisBounds bounds, int axisHeight) {
        point.x = bounds.titleCenter.x + axisHeight;
        point.y = bounds.titleCenter.y;
    }

    @Override
    void layoutTitle(Rect bounds, int titleTo, int margin, Title title, Rect rect) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
        int titleWidth = params.topMargin + title.getMeasuredHeight();
        int titleHeight = params.bottomMargin + titleWidth;

        rect.left = bounds.left;
        // The rect starts margin + titleTo above bounds.top and is titleHeight tall, which covers
        // both margins plus the measured height.
        rect.top = bounds.top - margin - titleTo;
        rect.right = bounds.right;
        // Example: top 100, margin 10, titleTo 30, titleHeight 24 gives a rect from 60 to 84.
        rect.bottom = bounds.top - margin - titleTo + titleHeight;
    }


    @Override
    void layoutBand(Rect bounds, Rect bandBounds, float bandScale, float normalizedHeight, int maxNestedBandScale, float actualPixelPaddingInterval) {

        bounds.left   = bandBounds.left;
        bounds.right  = bandBounds.right;
        // The band's bottom edge is bandBounds.top + maxNestedBandScale, and its top is offset
        // from there by -normalizedHeight, the reverse of the normal layout.
        bounds.top = scaleOffset(bandBounds.top + maxNestedBandScale, -normalizedHeight);
        bounds.bottom    = bandBounds.top + maxNestedBandScale;
    }
    @Override
    void layoutLabels(Rect rect, AxisBounds bounds, int maxNestedBandScale, boolean isTick) {
        rect.left   = bounds.tickMarkBounds.left + maxNestedBandScale;
        rect.right  = bounds.tickMarkBounds.right + maxNestedBandScale;
        if (isTick) {
            rect.top = bounds.tickMarkBounds.top;
        } else {
            rect.top = bounds.minorTickMarkBounds.top;
        }
        rect.bottom = bounds.tickMarkBounds.bottom;
    }


    @Override
    void layoutAxis(AxisBounds axisBounds) {
        // Offset and lineOffset are subtracted here, unlike the normal horizontal layout, which
        // adds them.
        axisBounds.tickPosition = - axisBounds.offset - axisBounds.lineOffset + (axisBounds.labelOffset + axisBounds.tickAdjustment);
        axisBounds.halfLineWidth = scaleOffset(0, axisBounds.lineWidth / 2f);

        axisBounds.tickMarkBounds.left   = scaleOffset(axisBounds.area.left, - axisBounds.tickWidth / 2f);
        axisBounds.tickMarkBounds.right  = scaleOffset(axisBounds.area.left, axisBounds.tickWidth / 2f);
        // The tick runs tickLength from tickPosition + tickMarkOffset, measured from area.top; the
        // minor top starts halfway, so a minor tick is the half nearer tickMarkBounds.bottom.
        axisBounds.tickMarkBounds.top    = scaleOffset(axisBounds.area.top,    axisBounds.tickPosition + axisBounds.tickMarkOffset);
        axisBounds.minorTickMarkBounds.top    = scaleOffset(axisBounds.area.top,    axisBounds.tickPosition + axisBounds.tickMarkOffset + axisBounds.tickLength * 0.5f);
        axisBounds.tickMarkBounds.bottom = scaleOffset(axisBounds.area.top,    axisBounds.tickPosition + axisBounds.tickMarkOffset + axisBounds.tickLength);

        // The title edges come out as A - titleSize.y and A, where A is this sum, so the centre
        // lies half a title height below A. With tickAdjustmentEnabled both edges lose
        // tickAdjustment, which cancels the term inside A.
        float axisSizeOffsets = - axisBounds.offset - axisBounds.lineOffset + (axisBounds.labelOffset + axisBounds.tickAdjustment);
        float bottom = axisSizeOffsets - axisBounds.titleSize.y;
        float left = -(float) axisBounds.titleSize.x / 2.0f;
        float right = left + axisBounds.titleSize.x;
        float top = axisBounds.titleSize.y + bottom;
        if (axisBounds.tickAdjustmentEnabled) {
            top -= axisBounds.tickAdjustment;
            bottom -= axisBounds.tickAdjustment;
        }
        // The x centre is area.left, as left + right is zero.
        axisBounds.titleCenter.x = scaleOffset(axisBounds.area.left, (left + right) / 2.0f);
        axisBounds.titleCenter.y = scaleOffset(axisBounds.area.top,    (top + bottom) / 2.0f);

    }


    @Override
    void drawAxisLine(Path pathToDraw, AxisBounds bounds, int y, Paint paint) {
        drawVerticalLine(pathToDraw, bounds, y, paint);
    }

    @Override
    void calculateBounds(Rect rect, AxisBounds bounds, PointF min, PointF max) {
        calculateHorizontalBounds(rect, bounds, min, max);
    }
}
