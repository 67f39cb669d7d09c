/*
 * Draws each point as one rectangle spanning barWidth in x around the point's x, running from a
 * base value to the point's y. Themes come from the registry by series index, with a separate
 * style for selected points, and hits go through the shared bar and row tester. Fill and outline
 * are decided per point from that point's style.
 */
package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * A series drawn as vertical columns centred on each category, from the base value, or from the
 * top of the previous member of its stack, up to the value.
 */
public class ColumnSeries extends BarColumnSeries {

    public ColumnSeries() {
        // The normal and selected styles start as separate objects, so theming or changing one
        // leaves the other untouched.
        super(new ColumnSeriesStyle(), new ColumnSeriesStyle(), DistanceMode.HORIZONTAL);
    }

    @Override
    void applyTheme(StyleRegistry registry, int index) {
        // The flag picks the registry's normal entry (false) or its selected entry (true) for this
        // series index.
        style.applyTheme(registry.getColumnSeriesStyle(index, false));
        selectedStyle.applyTheme(registry.getColumnSeriesStyle(index, true));
    }

    @Override
    void hitTest(Series.Hit hit, DataPoint2 valuePoint, boolean suppressMaxDistance) {
        HitTester.hitTestBarRow(this, hit, valuePoint, suppressMaxDistance);
    }

    /**
     * Selected points draw in the selected style.
     */
    @Override
    void draw(Canvas canvas, Paint paint) {
        for (SeriesPoint point : dataSet.points) {
            SeriesStyle pointStyle = point.selected ? selectedStyle : style;
            // A stacked point's y is the running top of its stack and rawY its own value, so the
            // bottom is the previous member's top: with rawY 3 on a stack already at 5, y is 8 and
            // the column spans 5 to 8.
            double bottom = stackId == null ? seriesGroup.getBaseValue(this) : point.y - point.rawY;
            float top = toPixelY(point.y);
            float base = toPixelY(bottom);
            // Min and max order the edges, so a value below its base still gives a rectangle with
            // top above bottom.
            RectF rect = new RectF(toPixelX(point.x - barWidth / 2), Math.min(top, base),
                    toPixelX(point.x + barWidth / 2), Math.max(top, base));
            // Reset per point so the previous point's stroke, colour and shader don't carry into
            // this one.
            paint.reset();
            paint.setAntiAlias(true);
            if (pointStyle.getFillStyle() == SeriesStyle.FillStyle.GRADIENT) {
                // The vertical gradient runs from the area colour at the column's top edge to the
                // gradient colour at its bottom, and clamps outside those edges.
                paint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, pointStyle.getAreaColor(),
                        pointStyle.getAreaColorGradient(), Shader.TileMode.CLAMP));
                canvas.drawRect(rect, paint);
                // The shader is cleared so the outline after it is drawn in a plain line colour.
                paint.setShader(null);
            }
            if (pointStyle.isLineShown()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(pointStyle.getLineColor());
                paint.setStrokeWidth(pointStyle.getLineWidth());
                canvas.drawRect(rect, paint);
            }
        }
    }
}
