package com.rentavan.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis of a chart: the range of values it shows, how they map to pixels along the plot area,
 * its ticks, gridlines, labels and title. The chart gives it its orientation and position.
 */
public abstract class Axis {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public enum Position {
        NORMAL, REVERSE
    }

    /**
     * The layout record of an axis. Lengths are pixels; area is the plot area that the axis runs
     * along. For tick generation a tick's position is its pixel distance from the start of the
     * axis, so startLimit, the axis length, is passed only by ticks beyond its far end.
     */
    static class AxisBounds {
        final Rect area = new Rect();
        final Rect tickMarkBounds = new Rect();
        final Rect minorTickMarkBounds = new Rect();
        final Point titleCenter = new Point();
        final Point titleSize = new Point();
        final PointF size = new PointF();
        TickMark.ClippingMode startClippingMode = TickMark.ClippingMode.TICKS_PERSIST;
        TickMark.ClippingMode endClippingMode = TickMark.ClippingMode.TICKS_PERSIST;
        boolean majorEnabled;
        boolean majorLabels;
        boolean minorLabels;
        boolean rangeChanged;
        boolean tickAdjustmentEnabled;
        double startLimit;
        double endLimit;
        double labelExtent;
        double interval;
        float offset;
        float lineOffset;
        float labelOffset;
        float lineWidth;
        float tickAdjustment;
        float tickLength;
        float tickMarkOffset;
        float tickPosition;
        float tickWidth;
        int halfLineWidth;
    }

    /**
     * The range that ticks are generated for.
     */
    static class TickRange extends Range {
        double min = Double.POSITIVE_INFINITY;
        double max = Double.NEGATIVE_INFINITY;

        @Override
        double lowerBound() {
            return min;
        }

        @Override
        double upperBound() {
            return max;
        }
    }

    Orientation orientation;
    Position position;
    /**
     * The range on screen; pans move it.
     */
    final NumberRange currentDisplayRange = new NumberRange();
    final NumberRange visibleRange = currentDisplayRange;
    /**
     * The union of the ranges of the series on this axis.
     */
    final NumberRange dataRange = new NumberRange();
    final TickRange range = new TickRange();
    private NumberRange defaultRange;
    /**
     * The axis' thickness beside the plot area: ticks, labels and title.
     */
    int size;
    final AxisBounds bounds = new AxisBounds();
    AxisLayout layout = AxisLayout.create(this);
    final Paint paint = new Paint();
    private final AxisStyle style = new AxisStyle();
    private final TickMarkClipper tickMarkClipper = new TickMarkClipper();
    private final TickMarkManager tickMarkManager = new TickMarkManager(this);
    private final List<Series> series = new ArrayList<Series>();
    private double minorTickSpacing;
    boolean gesturePanning;
    String title;
    Title titleView;

    public AxisStyle getStyle() {
        return style;
    }

    /**
     * Lets swipes pan this axis.
     */
    public void enableGesturePanning(boolean enabled) {
        gesturePanning = enabled;
    }

    /**
     * The range shown when the chart is drawn, instead of the range of the data.
     */
    public void setDefaultRange(Range range) {
        NumberRange given = (NumberRange) range;
        defaultRange = new NumberRange(given.minimum, given.maximum);
    }

    public Range getCurrentDisplayedRange() {
        return currentDisplayRange;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The axis value of a data point's key or value.
     */
    abstract double toAxisValue(Object key);

    /**
     * The text of a value, as labels and tooltips show it.
     */
    abstract String formatValue(double value);

    abstract double getMinTickSpacing();

    abstract boolean usesFixedTicks();

    void place(Orientation orientation, Position position) {
        this.orientation = orientation;
        this.position = position;
        layout = AxisLayout.create(this);
    }

    boolean isHorizontal() {
        return orientation == Orientation.HORIZONTAL;
    }

    /**
     * True when the axis runs along the series' ordinate: a horizontal series has its ordinate on
     * the horizontal axis.
     */
    boolean matchesOrientation(Series.Orientation seriesOrientation) {
        return isHorizontal() == (seriesOrientation == Series.Orientation.HORIZONTAL);
    }

    void addSeries(CartesianSeries added) {
        series.add(added);
    }

    void removeSeries(Series removed) {
        series.remove(removed);
    }

    void resetDisplayRange() {
        NumberRange shown = defaultRange != null ? defaultRange : dataRange;
        setDisplayRange(shown.minimum, shown.maximum);
    }

    void setDisplayRange(double minimum, double maximum) {
        currentDisplayRange.set(minimum, maximum);
        range.min = minimum;
        range.max = maximum;
        bounds.rangeChanged = true;
    }

    /**
     * Moves the displayed range by delta axis units.
     */
    void pan(double delta) {
        setDisplayRange(currentDisplayRange.minimum + delta, currentDisplayRange.maximum + delta);
    }

    /**
     * Pixels relative to the plot area: from its left edge, or from its top edge downward.
     */
    double valueToPixel(double value) {
        return layout.valueToPixel(value, bounds.area);
    }

    double pixelToValue(double pixel) {
        return layout.pixelToValue(pixel, bounds.area);
    }

    TickMarkClipper getTickMarkClipper() {
        return tickMarkClipper;
    }

    double[] getExplicitTicks() {
        return null;
    }

    int computeStartIndex(double interval, int tickStep) {
        return 0;
    }

    double getFirstTick(double interval) {
        double spacing = getMinTickSpacing();
        return Math.ceil(range.min / spacing) * spacing;
    }

    boolean isOnGrid(double value) {
        double spacing = getMinTickSpacing();
        return Math.abs(Math.IEEEremainder(value, spacing)) < spacing * 1e-9;
    }

    /**
     * The next tick after value, a major or a minor spacing on; always larger than value.
     */
    double nextTickValue(double value, boolean major) {
        return value + (major ? getMinTickSpacing() : minorTickSpacing);
    }

    boolean hasMinorTicks() {
        return style.getTickStyle().isMinorTicksShown();
    }

    void prepareMinorTicks() {
        minorTickSpacing = getMinTickSpacing() / 2;
    }

    double getFirstMinorTick(double interval) {
        return Math.ceil(range.min / minorTickSpacing) * minorTickSpacing;
    }

    /**
     * The pixel distance of value from the start of the axis, plus offset.
     */
    double calculatePosition(double value, double interval, float offset) {
        return offset + (value - range.min) / range.getSpan() * interval;
    }

    void registerTickMark(TickMark tick) {
        tick.label = formatValue(tick.value);
    }

    void applyLabelStyle(Paint labelPaint) {
        TickStyle tickStyle = style.getTickStyle();
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(tickStyle.getLabelColor());
        labelPaint.setTextSize(tickStyle.getLabelTextSize());
        labelPaint.setTypeface(tickStyle.getLabelTypeface());
    }

    /**
     * Shows the title text in the title style; a vertical title is turned to read bottom to top.
     */
    void styleTitle() {
        titleView.setText(title);
        titleView.applyStyle(style.getTitleStyle());
        titleView.setRotation(style.getTitleStyle().getOrientation() == Title.Orientation.VERTICAL ? -90 : 0);
    }

    /**
     * Works out the room the axis takes beside the plot area: tick length, labels with their gap,
     * and the title.
     */
    void measure() {
        TickStyle tickStyle = style.getTickStyle();
        float tickLength = tickStyle.isMajorTicksShown() ? tickStyle.getLineLength() : 0;
        float labelRoom = 0;
        bounds.size.set(0, 0);
        if (tickStyle.isLabelsShown() && !Range.isEmpty(range)) {
            applyLabelStyle(paint);
            bounds.size.set(Math.max(paint.measureText(formatValue(range.min)),
                    paint.measureText(formatValue(range.max))), paint.getFontSpacing());
            labelRoom = tickStyle.getTickGap() + (isHorizontal() ? bounds.size.y : bounds.size.x);
        }
        bounds.tickLength = tickLength;
        bounds.tickWidth = tickStyle.getLineWidth();
        bounds.lineWidth = style.size("lineWidth");
        bounds.tickMarkOffset = labelRoom;
        bounds.labelOffset = tickLength + labelRoom;
        bounds.titleSize.set(0, 0);
        if (titleView != null) {
            titleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            boolean vertical = style.getTitleStyle().getOrientation() == Title.Orientation.VERTICAL;
            int width = titleView.getMeasuredWidth();
            int height = titleView.getMeasuredHeight();
            bounds.titleSize.set(vertical ? height : width, vertical ? width : height);
        }
        size = (int) Math.ceil(bounds.labelOffset + (isHorizontal() ? bounds.titleSize.y : bounds.titleSize.x));
    }

    /**
     * Lays the axis out along area: its bounds, ticks and title.
     */
    void layoutIn(Rect area) {
        TickStyle tickStyle = style.getTickStyle();
        bounds.area.set(area);
        bounds.interval = isHorizontal() ? area.width() : area.height();
        bounds.startLimit = bounds.interval;
        bounds.endLimit = 0;
        bounds.majorEnabled = tickStyle.isMajorTicksShown();
        bounds.majorLabels = tickStyle.isLabelsShown();
        layout.layoutAxis(bounds);
        if (bounds.interval > 0 && !Double.isInfinite(range.getSpan())) {
            tickMarkManager.updateTickMarks(bounds);
        }
        bounds.rangeChanged = false;
        if (titleView != null) {
            Point center = new Point();
            layout.positionTitle(center, bounds, (int) (bounds.interval / 2));
            int width = titleView.getMeasuredWidth();
            int height = titleView.getMeasuredHeight();
            titleView.layout(center.x - width / 2, center.y - height / 2,
                    center.x - width / 2 + width, center.y - height / 2 + height);
        }
    }

    void draw(Canvas canvas) {
        tickMarkManager.drawTickMarks(canvas, bounds);
    }
}
