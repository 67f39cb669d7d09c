/*
 * Lays out a vertical axis whose ticks and title are measured from the right edge of its area.
 * tickPosition uses the same formula as the shared fallback in AxisLayout. Conversion to pixels is
 * the same as in the normal vertical layout, and drawAxisLine draws a horizontal line at the given
 * y offset.
 */
package com.rentavan.charts;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.rentavan.charts.Axis.AxisBounds;

class VerticalReverseAxisLayout extends AxisLayout {

    protected VerticalReverseAxisLayout(Axis axis) {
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
        // As in the normal vertical layout, titleWidth is the measured width plus both horizontal
        // margins.
        int titleHeight = params.leftMargin + title.getMeasuredWidth();
        int titleWidth = params.rightMargin + titleHeight;
        // The rect ends at bounds.right - margin + titleTo and is titleWidth wide; margin and
        // titleTo enter with opposite signs. Example: right 400, margin 10, titleTo 30, titleWidth
        // 24 gives 396 to 420.
        rect.left = bounds.right - margin + titleTo - titleWidth;
        rect.top = bounds.top;
        rect.right = bounds.right - margin + titleTo;
        rect.bottom = bounds.bottom;
    }


    @Override
    void layoutBand(Rect bounds, Rect bandBounds, float bandScale, float normalizedHeight, int maxNestedBandScale, float actualPixelPaddingInterval) {
        // The band starts at bandBounds.right - maxNestedBandScale and is normalizedHeight wide.
        // Its top is raised and its bottom lowered by actualPixelPaddingInterval.
        bounds.left   = bandBounds.right - maxNestedBandScale;
        bounds.right  = scaleOffset(bandBounds.right - maxNestedBandScale, normalizedHeight);
        bounds.top    = scaleOffset(bandBounds.top,    -actualPixelPaddingInterval);
        bounds.bottom = scaleOffset(bandBounds.bottom,  actualPixelPaddingInterval);
    }
    @Override
    void layoutLabels(Rect rect, AxisBounds bounds, int maxNestedBandScale, boolean isTick) {
        rect.left   = bounds.tickMarkBounds.left;
        if (isTick) {
            rect.right = bounds.tickMarkBounds.right;
        } else {
            rect.right = bounds.minorTickMarkBounds.right;
        }
        rect.top    = bounds.tickMarkBounds.top + maxNestedBandScale;
        rect.bottom = bounds.tickMarkBounds.bottom + maxNestedBandScale;
    }


    @Override
    void layoutAxis(AxisBounds axisBounds) {
        axisBounds.tickPosition = axisBounds.offset + axisBounds.lineOffset - (axisBounds.labelOffset - axisBounds.tickAdjustment);
        axisBounds.halfLineWidth = scaleOffset(0, axisBounds.lineWidth / 2f);

        // Measured from area.right: the tick runs tickLength ending tickMarkOffset before
        // tickPosition, and the minor right edge stops halfway, so a minor tick is the left half.
        axisBounds.tickMarkBounds.left   = scaleOffset(axisBounds.area.right, axisBounds.tickPosition - axisBounds.tickMarkOffset - axisBounds.tickLength);
        axisBounds.tickMarkBounds.right  = scaleOffset(axisBounds.area.right, axisBounds.tickPosition - axisBounds.tickMarkOffset);
        axisBounds.minorTickMarkBounds.right  = scaleOffset(axisBounds.area.right, axisBounds.tickPosition - axisBounds.tickMarkOffset - axisBounds.tickLength * 0.5f);
        axisBounds.tickMarkBounds.top    = scaleOffset(axisBounds.area.top,  - axisBounds.tickWidth / 2f);
        axisBounds.tickMarkBounds.bottom = scaleOffset(axisBounds.area.top,    axisBounds.tickWidth / 2f);
        
        // left = right + titleSize.x, so the centre lies half a title width beyond right. With
        // tickAdjustmentEnabled both edges lose tickAdjustment, cancelling the term added in
        // right.
        float right = axisBounds.offset + axisBounds.lineOffset - (axisBounds.labelOffset - axisBounds.tickAdjustment);
        float left = right + axisBounds.titleSize.x;
        float top = - (float) axisBounds.titleSize.y / 2.0f;
        float bottom = top + axisBounds.titleSize.y;
        if (axisBounds.tickAdjustmentEnabled) {
            left -= axisBounds.tickAdjustment;
            right -= axisBounds.tickAdjustment;
        }
        // The centre is measured from area.right, whereas the normal vertical layout measures it
        // from area.left.
        axisBounds.titleCenter.x = scaleOffset(axisBounds.area.right, (left + right) / 2.0f);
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
