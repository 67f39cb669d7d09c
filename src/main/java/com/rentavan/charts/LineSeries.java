/*
 * Draws a series as one stroked path through its points in list order, and refines hits by moving
 * the hit location onto that line between the nearest point and its neighbour. Themes come from
 * the registry by series index, with a separate selected style.
 */
package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A series drawn as a line through its points.
 */
public class LineSeries extends CartesianSeries {

    public LineSeries() {
        // CROW_FLIES is passed where ColumnSeries passes HORIZONTAL.
        super(new LineSeriesStyle(), new LineSeriesStyle(), false, DistanceMode.CROW_FLIES);
    }

    @Override
    void applyTheme(StyleRegistry registry, int index) {
        style.applyTheme(registry.getLineSeriesStyle(index, false));
        selectedStyle.applyTheme(registry.getLineSeriesStyle(index, true));
    }

    @Override
    void hitTest(Series.Hit hit, DataPoint2 valuePoint, boolean suppressMaxDistance) {
        HitTester.hitTestLineSeries(this, hit, valuePoint, suppressMaxDistance);
    }

    /**
     * Moves the hit location onto the line between the nearest point and its neighbour on the
     * touch's side, at the touch's x.
     */
    void interpolateHit(Series.Hit hit, DataPoint2 valuePoint) {
        SeriesPoint nearest = hit.getNearestPoint();
        SeriesPoint[] points = dataSet.points;
        // Uses the nearest point's index as its array position. A touch at exactly the nearest x
        // picks the next point, which then gives a fraction of 0.
        int neighbour = valuePoint.x < nearest.x ? nearest.index - 1 : nearest.index + 1;
        DataPoint2 location = hit.getHitLocation();
        location.x = nearest.x;
        location.y = nearest.y;
        // With no neighbour, or a neighbour at the same x, the location stays at the nearest
        // point, which also avoids dividing by zero.
        if (neighbour >= 0 && neighbour < points.length && points[neighbour].x != nearest.x) {
            // Linear interpolation: nearest at (2, 10) and neighbour at (3, 14) with the touch at
            // x 2.5 give a fraction of 0.5 and a y of 12.
            double fraction = (valuePoint.x - nearest.x) / (points[neighbour].x - nearest.x);
            location.x = valuePoint.x;
            location.y = nearest.y + fraction * (points[neighbour].y - nearest.y);
        }
    }

    @Override
    void draw(Canvas canvas, Paint paint) {
        // Only the unselected style is read, so an empty series, or one whose line is hidden,
        // draws nothing at all.
        if (!style.isLineShown() || dataSet.points.length == 0) {
            return;
        }
        Path path = new Path();
        for (SeriesPoint point : dataSet.points) {
            // The path begins at the point with index 0, and every later point extends it with a
            // straight segment.
            if (point.index == 0) {
                path.moveTo(toPixelX(point.x), toPixelY(point.y));
            } else {
                path.lineTo(toPixelX(point.x), toPixelY(point.y));
            }
        }
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(style.getLineColor());
        paint.setStrokeWidth(style.getLineWidth());
        canvas.drawPath(path, paint);
    }
}
