/*
 * Draws a cartesian chart on a Canvas and turns touches into selection and panning. redrawChart
 * rebuilds each series' points, takes each axis' data range from the series groups that use it,
 * resets the displayed ranges and lays the chart out. The layout measures every axis and then
 * gives the plot area whatever room the axes leave, and onDraw paints inside those bounds. Taps
 * are hit-tested against the plot area to toggle selection. Swipes and their momentum shift the
 * displayed range of axes that allow gesture panning, then lay the chart out again and notify the
 * range listener.
 */
package com.rentavan.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart view and engine: it keeps the axes, series, styles and listeners, builds points and
 * ranges, lays the plot area and axes out, draws on a Canvas and turns gestures into selection
 * and panning.
 */
class ChartCore extends ViewGroup implements ShinobiChart {

    /**
     * Seconds that a fast swipe keeps panning after release.
     */
    private static final double MOMENTUM_SECONDS = 0.5;

    /**
     * Each callback in this listener does nothing. It is handed to the GestureHandler built in the
     * constructor.
     */
    private static final OnGestureListener NO_GESTURE_LISTENER = new OnGestureListener() {
        public void onSingleTouchDown(ShinobiChart chart, PointF point) {
        }

        public void onSingleTouchUp(ShinobiChart chart, PointF point) {
        }

        public void onDoubleTapDown(ShinobiChart chart, PointF point) {
        }

        public void onDoubleTapUp(ShinobiChart chart, PointF point) {
        }

        public void onLongTouchDown(ShinobiChart chart, PointF point) {
        }

        public void onLongTouchUp(ShinobiChart chart, PointF point) {
        }

        public void onSwipe(ShinobiChart chart, PointF dxdy, PointF current) {
        }

        public void onSwipeEnd(ShinobiChart chart, PointF current, boolean fast, VectorF velocity) {
        }
    };

    /**
     * The plot area in view pixels.
     */
    static class PlotArea {
        final Rect bounds = new Rect();
    }

    /**
     * This is an empty rectangle until layoutChart runs with a non-zero view size. Drawing, tap
     * hit tests and panning all read it.
     */
    final PlotArea plotArea = new PlotArea();
    /**
     * Holds every added series in the order they were added. getCartesianSeries filters out the
     * cartesian ones for building points and drawing.
     */
    final List seriesList = new ArrayList();
    final SeriesAxisRegistry axisRegistry = new SeriesAxisRegistry();
    private final SeriesIndexer seriesIndexer = new SeriesIndexer();
    private final HitTester hitTester = new HitTester(this);
    private final AxisGroup xAxes = new AxisGroup("x");
    private final AxisGroup yAxes = new AxisGroup("y");
    private final StyleRegistry styles;
    private final GestureHandler gestureHandler;
    /**
     * Runs the momentum pan after a fast swipe. A new touch down stops it.
     */
    private final FrameLoop momentum = new FrameLoop();
    private final Paint paint = new Paint();
    /**
     * Holds the pointer position at the previous swipe step, so each step pans only by its own
     * movement.
     */
    private final PointF lastTouch = new PointF();
    private OnSeriesSelectionListener seriesSelectionListener;
    private OnAxisRangeChangeListener axisRangeChangeListener;

    ChartCore(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, and this call turns drawing back on.
        setWillNotDraw(false);
        styles = DefaultChartStyles.createChartStyleSet(context, attrs);
        gestureHandler = new GestureHandler(this, NO_GESTURE_LISTENER);
    }

    @Override
    public ChartStyle getStyle() {
        return styles.getChartStyle();
    }

    @Override
    public void setXAxis(Axis axis) {
        // The old axis is read before placeAxis replaces the primary axis. The registry can then
        // detach it before the new axis is assigned.
        Axis old = getXAxis();
        placeAxis(axis, xAxes, old, Axis.Orientation.HORIZONTAL, styles.getPrimaryAxisStyle());
        if (old != null && old != axis) {
            axisRegistry.detachXAxis(old);
        }
        axisRegistry.assignPendingXAxis(axis);
    }

    @Override
    public void setYAxis(Axis axis) {
        Axis old = getYAxis();
        placeAxis(axis, yAxes, old, Axis.Orientation.VERTICAL, styles.getSecondaryAxisStyle());
        if (old != null && old != axis) {
            axisRegistry.detachYAxis(old);
        }
        axisRegistry.assignPendingYAxis(axis);
    }

    /**
     * The axis goes below or left of the plot area and takes the theme where the app has set
     * nothing.
     */
    private void placeAxis(Axis axis, AxisGroup group, Axis old, Axis.Orientation orientation, AxisStyle theme) {
        axis.place(orientation, Axis.Position.NORMAL);
        axis.getStyle().applyTheme(theme);
        if (old != null && old != axis) {
            group.removeAxis(old);
            removeView(old.titleView);
        }
        group.setPrimaryAxis(axis);
    }

    @Override
    public Axis getXAxis() {
        return xAxes.getPrimaryAxis();
    }

    @Override
    public Axis getYAxis() {
        return yAxes.getPrimaryAxis();
    }

    private List<Axis> getAxes() {
        List<Axis> axes = new ArrayList<Axis>();
        for (AxisGroup group : new AxisGroup[]{xAxes, yAxes}) {
            for (Axis axis : group.axes) {
                axes.add(axis);
            }
        }
        return axes;
    }

    @Override
    public void addSeries(Series series) {
        // The series gets its theme from the index the indexer registers for it, and this happens
        // before it is listed.
        series.applyTheme(styles, seriesIndexer.register(series));
        seriesList.add(series);
        if (series instanceof CartesianSeries) {
            ((CartesianSeries) series).chart = this;
            // The series is tied to the x and y axes that are primary at the time it is added.
            axisRegistry.registerSeries((CartesianSeries) series, getXAxis(), getYAxis());
        }
    }

    List getCartesianSeries() {
        List<CartesianSeries> cartesianSeries = new ArrayList<CartesianSeries>();
        for (Object series : seriesList) {
            if (series instanceof CartesianSeries) {
                cartesianSeries.add((CartesianSeries) series);
            }
        }
        return cartesianSeries;
    }

    @Override
    public void setOnSeriesSelectionListener(OnSeriesSelectionListener listener) {
        seriesSelectionListener = listener;
    }

    @Override
    public void setOnAxisRangeChangeListener(OnAxisRangeChangeListener listener) {
        axisRangeChangeListener = listener;
    }

    @Override
    public void redrawChart() {
        // The order matters: points first, then the groups are refreshed, then each axis' range is
        // computed from those groups.
        for (CartesianSeries series : (List<CartesianSeries>) getCartesianSeries()) {
            series.buildPoints();
        }
        List<SeriesGroup> groups = axisRegistry.getSeriesGroups();
        for (SeriesGroup group : groups) {
            group.refreshAll();
        }
        for (Axis axis : getAxes()) {
            // Each axis starts from the empty range (+∞, −∞), so that the group ranges it includes
            // form their union.
            axis.dataRange.set(Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY);
            for (SeriesGroup group : groups) {
                if (group.usesAxis(axis)) {
                    axis.dataRange.include(group.computeRange(axis));
                }
            }
            // The displayed range goes back to the default range, or to the data range when no
            // default is set, so each redraw discards earlier pans.
            axis.resetDisplayRange();
            // A title view is created only once, the first time an axis has a title. It is added
            // as a child view so that it can be measured and laid out.
            if (axis.title != null && axis.titleView == null) {
                axis.titleView = new Title(getContext());
                addView(axis.titleView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            if (axis.titleView != null) {
                axis.styleTitle();
            }
        }
        layoutChart();
        invalidate();
    }

    @Override
    public Rect getPlotAreaRect() {
        return new Rect(plotArea.bounds);
    }

    /**
     * Each axis takes its room on its side of the plot area, which gets the rest of the view.
     */
    private void layoutChart() {
        // Before the view has a size there is nothing to lay out. onLayout calls this method again
        // once the size is known.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        List<Axis> axes = getAxes();
        for (Axis axis : axes) {
            // Measuring sets each axis' size, which the plot-area sums below read.
            axis.measure();
        }
        // The left edge is the sum of the NORMAL y axes, and the top edge is the sum of the
        // REVERSE x axes. For example, in a 400×300 view with one NORMAL y axis of size 40 and one
        // NORMAL x axis of size 30, the plot area is (40, 0, 400, 270).
        plotArea.bounds.set(AxisLayout.sumAxisSizes(yAxes, Axis.Position.NORMAL),
                AxisLayout.sumAxisSizes(xAxes, Axis.Position.REVERSE),
                getWidth() - AxisLayout.sumAxisSizes(yAxes, Axis.Position.REVERSE),
                getHeight() - AxisLayout.sumAxisSizes(xAxes, Axis.Position.NORMAL));
        for (Axis axis : axes) {
            axis.layoutIn(plotArea.bounds);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutChart();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Painting goes in this order: view background, plot area, axes, then the series clipped
        // to the plot area, and finally the border stroked on top of them.
        ChartStyle style = getStyle();
        canvas.drawColor(style.getBackgroundColor());
        paint.reset();
        paint.setColor(style.getPlotAreaBackgroundColor());
        canvas.drawRect(plotArea.bounds, paint);
        for (Axis axis : getAxes()) {
            axis.draw(canvas);
        }
        canvas.save();
        canvas.clipRect(plotArea.bounds);
        for (CartesianSeries series : (List<CartesianSeries>) getCartesianSeries()) {
            series.draw(canvas, paint);
        }
        canvas.restore();
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(style.getPlotAreaBorderColor());
        paint.setStrokeWidth(style.getPlotAreaBorderWidth());
        canvas.drawRect(plotArea.bounds, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHandler.onTouchEvent(event);
    }

    void handleSingleTouchDown(PointF point) {
        // A new touch halts any momentum pan still running, and the touch point becomes the start
        // for swipe steps.
        momentum.stop();
        lastTouch.set(point);
    }

    /**
     * A tap selects or unselects the nearest point under it of the series that take selection,
     * and tells the selection listener.
     */
    void handleSingleTouchUp(PointF point) {
        Rect area = plotArea.bounds;
        if (!area.contains((int) point.x, (int) point.y)) {
            return;
        }
        // The tap is converted to coordinates relative to the plot area, the same frame that
        // Axis.valueToPixel uses.
        Series.Hit hit = hitTester.hitTestAllSeries(new DataPoint2(point.x - area.left, point.y - area.top),
                HitTestMode.SELECTION_MODE_NOT_NONE);
        if (!Series.Hit.isHit(hit)) {
            return;
        }
        // In SERIES mode, only the listener hears about the hit. No point is toggled and nothing
        // is redrawn.
        if (hit.series.getSelectionMode() == Series.SelectionMode.SERIES) {
            if (seriesSelectionListener != null) {
                seriesSelectionListener.onSeriesSelectionStateChanged(hit.series);
            }
            return;
        }
        SeriesPoint selected = hit.getNearestPoint();
        // Each tap flips the point's state, so a second tap on the same point unselects it.
        selected.selected = !selected.selected;
        invalidate();
        if (seriesSelectionListener != null) {
            seriesSelectionListener.onPointSelectionStateChanged(hit.series, selected.index);
        }
    }

    /**
     * A double tap selects nothing; it only starts a gesture that may become a swipe.
     */
    void handleDoubleTapDown(PointF point) {
        handleSingleTouchDown(point);
    }

    void handleDoubleTapUp(PointF point) {
    }

    void handleLongTouchDown(PointF point) {
    }

    void handleLongTouchUp(PointF point) {
    }

    /**
     * Pans by the movement since the last step; dxdy is left to the listener, since the first step
     * carries the starting point instead.
     */
    void handleSwipe(PointF dxdy, PointF current) {
        panBy(current.x - lastTouch.x, current.y - lastTouch.y);
        lastTouch.set(current);
    }

    /**
     * A fast swipe keeps panning, slowing down, for MOMENTUM_SECONDS; its distance is what the
     * release velocity covers when it decreases steadily to nothing.
     */
    void handleSwipeEnd(PointF current, boolean fast, VectorF velocity) {
        if (!fast) {
            return;
        }
        // With speed falling linearly to zero over the momentum time, the distance covered is
        // velocity × time / 2. For example, a velocity of 800 over 0.5 seconds gives a distance of
        // 200.
        final float distanceX = (float) (velocity.point.x * MOMENTUM_SECONDS / 2);
        final float distanceY = (float) (velocity.point.y * MOMENTUM_SECONDS / 2);
        final ProgressRatio progress = new ProgressRatio();
        progress.setDuration(MOMENTUM_SECONDS);
        momentum.setAnimation(progress);
        momentum.setListener(new FrameListener() {
            private double done;

            public void onStart() {
            }

            public void onFrame(Animation2 animation) {
                // Each frame pans by the part of the progress gained since the previous frame. The
                // steps therefore add up to the full distance times the final ratio, however many
                // frames run.
                double step = progress.getProgressRatio() - done;
                done += step;
                panBy((float) (distanceX * step), (float) (distanceY * step));
            }

            public void onFinish() {
            }

            public void onStop() {
            }
        });
        momentum.start();
    }

    /**
     * Moves the displayed range of each axis that allows gesture panning by the pixels moved, and
     * tells the range listener of each axis that moved.
     */
    private void panBy(float dx, float dy) {
        Rect area = plotArea.bounds;
        List<Axis> moved = new ArrayList<Axis>();
        for (Axis axis : getAxes()) {
            double span = axis.currentDisplayRange.getSpan();
            // A horizontal drag is negated so that the content follows the finger. For example,
            // with a span of 10, a width of 200 and dx of 20, delta is −1. A zero-sized plot area
            // can yield NaN, which the check below skips.
            double delta = axis.isHorizontal() ? -dx * span / area.width() : dy * span / area.height();
            if (axis.gesturePanning && delta != 0 && !Double.isNaN(delta)) {
                axis.pan(delta);
                moved.add(axis);
            }
        }
        if (moved.isEmpty()) {
            return;
        }
        // The chart is laid out again before the listeners run, so each listener sees axes that
        // already reflect the new range.
        layoutChart();
        invalidate();
        for (Axis axis : moved) {
            if (axisRangeChangeListener != null) {
                axisRangeChangeListener.onAxisRangeChange(axis);
            }
        }
    }
}
