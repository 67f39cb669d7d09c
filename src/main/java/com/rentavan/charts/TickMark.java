/*
 * Represents one tick of an axis and draws it onto a Canvas. draw maps the value to a pixel offset
 * through the axis, asks the axis layout for the gridline path and the tick rectangle, and
 * positions the label from that rectangle. It reuses the axis' shared Paint and its own Path and
 * Rect on every call, so draws of the ticks of one axis must not overlap.
 */
package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.Comparator;

/**
 * A tick of an axis at one value: its gridline across the plot area, its tick line and its label.
 */
class TickMark {

    enum Orientation {
        HORIZONTAL
    }

    enum ClippingMode {
        TICKS_PERSIST, TICKS_AND_LABELS_PERSIST, NEITHER_PERSIST
    }

    /**
     * A raw Comparator that orders ticks by value. Double.compare puts -0.0 before 0.0 and NaN
     * after every other value.
     */
    static final Comparator BY_VALUE = new Comparator() {
        @Override
        public int compare(Object a, Object b) {
            return Double.compare(((TickMark) a).value, ((TickMark) b).value);
        }
    };

    private final Axis axis;
    private final Path path = new Path();
    /**
     * Refilled by layoutLabels on each draw. It serves both as the tick rectangle and as the
     * anchor for the label.
     */
    final Rect bounds = new Rect();
    double value;
    boolean major;
    boolean edge;
    boolean labelVisible;
    boolean retained;
    String label;

    TickMark(Axis axis) {
        this.axis = axis;
    }

    /**
     * Drops the label and the cached path but keeps value and the flags.
     */
    void dispose() {
        label = null;
        path.reset();
    }

    /**
     * Draws nothing for a tick outside the displayed range. The gridline goes across the plot
     * area, the tick line outside it, and the label beyond the tick, a tick gap away.
     */
    void draw(Canvas canvas, TickMarkManager manager, int index, Axis.AxisBounds axisBounds) {
        double pixel = axis.valueToPixel(value);
        int length = axis.isHorizontal() ? axisBounds.area.width() : axisBounds.area.height();
        // The negated test also rejects NaN. For example, on an axis 400 pixels long, 400.2 is
        // skipped, while 399.6 is drawn at the rounded offset 400.
        if (!(pixel >= 0 && pixel <= length)) {
            return;
        }
        int offset = (int) Math.round(pixel);
        TickStyle tickStyle = axis.getStyle().getTickStyle();
        GridlineStyle gridlineStyle = axis.getStyle().getGridlineStyle();
        Paint paint = axis.paint;
        // The paint belongs to the axis, so it is reset here so that settings left by an earlier
        // draw, such as text alignment, do not carry over.
        paint.reset();
        paint.setAntiAlias(true);
        // The gridline takes the tick style's colour and width, not values from GridlineStyle.
        paint.setColor(tickStyle.getLineColor());
        paint.setStrokeWidth(tickStyle.getLineWidth());
        paint.setStyle(Paint.Style.STROKE);
        if (gridlineStyle.isGridlinesShown()) {
            if (gridlineStyle.isGridlinesDashed()) {
                paint.setPathEffect(new DashPathEffect(gridlineStyle.getDashStyle(), 0));
            }
            axis.layout.drawAxisLine(path, axisBounds, offset, paint);
            canvas.drawPath(path, paint);
            // The dash is cleared so that it does not affect the tick rectangle drawn with the
            // same paint.
            paint.setPathEffect(null);
        }
        // Runs even when major ticks are hidden, because the label is placed from bounds.
        axis.layout.layoutLabels(bounds, axisBounds, offset, true);
        if (tickStyle.isMajorTicksShown()) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(bounds, paint);
        }
        if (labelVisible && tickStyle.isLabelsShown() && label != null) {
            axis.applyLabelStyle(paint);
            float gap = tickStyle.getTickGap();
            if (axis.isHorizontal()) {
                paint.setTextAlign(Paint.Align.CENTER);
                // ascent is negative, so subtracting it puts the top of the text gap pixels below
                // the rectangle. For example, with bottom 20, gap 4 and ascent -10, the baseline
                // is at 34.
                canvas.drawText(label, bounds.exactCenterX(), bounds.bottom + gap - paint.ascent(), paint);
            } else {
                paint.setTextAlign(Paint.Align.RIGHT);
                // The text is right-aligned gap pixels left of the rectangle. Subtracting half of
                // ascent plus descent centres the text vertically: with ascent -10 and descent 3,
                // the baseline sits 3.5 below the centre.
                canvas.drawText(label, bounds.left - gap,
                        bounds.exactCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
            }
        }
    }
}
