package com.rentavan.charts;

/**
 * A series of points that a chart shows. It owns its normal and selected styles from the start, so
 * they can be changed before the series is added to a chart.
 */
public abstract class Series {

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    public enum SelectionMode {
        NONE, SERIES, POINT_MULTIPLE
    }

    /**
     * The result of a hit test on one series: the nearest point, its distance and where the touch
     * met the series, in axis values.
     */
    static class Hit {
        final Series series;
        private final DataPoint2 hitLocation = new DataPoint2();
        private SeriesPoint nearestPoint;
        private double distance = Double.MAX_VALUE;

        Hit(Series series) {
            this.series = series;
        }

        static boolean isHit(Hit hit) {
            return hit != null && hit.nearestPoint != null;
        }

        /**
         * A hit beats no hit, and the nearer of two hits wins.
         */
        boolean isCloserThan(Hit other) {
            if (!isHit(other)) {
                return true;
            }
            return isHit(this) && distance < other.distance;
        }

        DataPoint2 getHitLocation() {
            return hitLocation;
        }

        SeriesPoint getNearestPoint() {
            return nearestPoint;
        }

        void setNearestPoint(SeriesPoint nearestPoint) {
            this.nearestPoint = nearestPoint;
        }

        void setDistance(double distance) {
            this.distance = distance;
        }

        void clear() {
            nearestPoint = null;
            distance = Double.MAX_VALUE;
        }
    }

    final SeriesStyle style;
    final SeriesStyle selectedStyle;
    SelectionMode selectionMode = SelectionMode.NONE;
    Orientation orientation = Orientation.HORIZONTAL;
    final SeriesData dataSet = new SeriesData();
    final SeriesData seriesData = dataSet;
    Object renderData;
    SeriesGroup seriesGroup;
    boolean shown = true;

    Series(SeriesStyle style, SeriesStyle selectedStyle) {
        this.style = style;
        this.selectedStyle = selectedStyle;
    }

    public SeriesStyle getStyle() {
        return style;
    }

    public void setSelectionMode(SelectionMode selectionMode) {
        this.selectionMode = selectionMode;
    }

    SelectionMode getSelectionMode() {
        return selectionMode;
    }

    boolean isShown() {
        return shown;
    }

    void setSeriesGroup(SeriesGroup seriesGroup) {
        this.seriesGroup = seriesGroup;
    }

    /**
     * Fills what the app has not set in the normal and selected styles from the chart's theme;
     * index is the series' index among the chart's series of its class.
     */
    abstract void applyTheme(StyleRegistry registry, int index);
}
