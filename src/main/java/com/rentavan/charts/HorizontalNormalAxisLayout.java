/*
 * Lays out a horizontal axis whose ticks and title are measured from the bottom edge of its area,
 * using the sum of offset, lineOffset, labelOffset and tickAdjustment. Value and pixel conversion
 * uses the horizontal helpers over the axis's current display range. drawAxisLine draws a vertical
 * line at the given x offset.
 */
package com.rentavan.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.rentavan.charts.Axis.AxisBounds;

class HorizontalNormalAxisLayout extends AxisLayout {

	protected HorizontalNormalAxisLayout(Axis axis) {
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
        // titleHeight ends up as top margin + measured height + bottom margin.
        int titleWidth = params.topMargin + title.getMeasuredHeight();
        int titleHeight = params.bottomMargin + titleWidth;

        rect.left = bounds.left;
        // The rect ends margin + titleTo below bounds.bottom and is titleHeight tall. Example:
        // bottom 500, margin 10, titleTo 30, titleHeight 24 gives top 516 and bottom 540.
        rect.top = bounds.bottom + margin + titleTo - titleHeight;
        rect.right = bounds.right;
        rect.bottom = bounds.bottom + margin + titleTo;
    }

    @Override
    void layoutBand(Rect bounds, Rect bandBounds, float bandScale, float normalizedHeight, int maxNestedBandScale, float actualPixelPaddingInterval) {

        bounds.left   = bandBounds.left;
        bounds.right  = bandBounds.right;
        // The band starts maxNestedBandScale below bandBounds.bottom, and its height comes from
        // normalizedHeight; left and right match bandBounds.
        bounds.top    = bandBounds.bottom + maxNestedBandScale;
        bounds.bottom = scaleOffset(bandBounds.bottom + maxNestedBandScale, normalizedHeight);
    }
    @Override
    void layoutLabels(Rect rect, AxisBounds bounds, int maxNestedBandScale, boolean isTick) {
        rect.left   = bounds.tickMarkBounds.left + maxNestedBandScale;
        rect.right  = bounds.tickMarkBounds.right + maxNestedBandScale;
        rect.top    = bounds.tickMarkBounds.top;
        if (isTick) {
            rect.bottom = bounds.tickMarkBounds.bottom;
        } else {
            rect.bottom = bounds.minorTickMarkBounds.bottom;
        }
    }



    @Override
    void layoutAxis(AxisBounds axisBounds) {
        // Every offset is added, so the tick position grows away from area.bottom as any of them
        // grows.
        axisBounds.tickPosition = axisBounds.offset + axisBounds.lineOffset + (axisBounds.labelOffset + axisBounds.tickAdjustment);
        axisBounds.halfLineWidth = scaleOffset(0, axisBounds.lineWidth / 2f);

        // The tick is tickWidth wide, centred on area.left, and spans tickLength, ending
        // tickMarkOffset short of tickPosition; the minor tick's bottom stops halfway.
        axisBounds.tickMarkBounds.left   = scaleOffset(axisBounds.area.left, - axisBounds.tickWidth / 2f);
        axisBounds.tickMarkBounds.right  = scaleOffset(axisBounds.area.left,   axisBounds.tickWidth / 2f);
        axisBounds.tickMarkBounds.top    = scaleOffset(axisBounds.area.bottom, axisBounds.tickPosition - axisBounds.tickMarkOffset - axisBounds.tickLength);
        axisBounds.tickMarkBounds.bottom = scaleOffset(axisBounds.area.bottom, axisBounds.tickPosition - axisBounds.tickMarkOffset);
        axisBounds.minorTickMarkBounds.bottom = scaleOffset(axisBounds.area.bottom, axisBounds.tickPosition - axisBounds.tickMarkOffset - axisBounds.tickLength * 0.5f);

        float axisSizeOffsets = axisBounds.offset + axisBounds.lineOffset;

        float top = axisBounds.labelOffset + axisBounds.tickAdjustment + axisSizeOffsets;
        float bottom = top + axisBounds.titleSize.y;
        float left = - (float) axisBounds.titleSize.x / 2.0f;
        float right = left + axisBounds.titleSize.x;

        // With tickAdjustmentEnabled the title moves back by tickAdjustment, cancelling the term
        // added to top.
        if (axisBounds.tickAdjustmentEnabled) {
            top -= axisBounds.tickAdjustment;
            bottom -= axisBounds.tickAdjustment;

        }
        // The title is centred on area.left because left + right is zero; positionTitle later adds
        // the caller's offset to this x.
        axisBounds.titleCenter.x = scaleOffset(axisBounds.area.left,   (left + right) / 2.0f);
        axisBounds.titleCenter.y = scaleOffset(axisBounds.area.bottom, (top + bottom) / 2.0f);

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
