package com.rentavan.charts;

/**
 * Style of a line series: the line, the area under it and its points.
 */
public class LineSeriesStyle extends SeriesStyle {

    public LineSeriesStyle() {
    }

    public void setAreaLineColor(int color) {
        set("areaLineColor", color);
    }

    public void setAreaLineColorBelowBaseline(int color) {
        set("areaLineColorBelowBaseline", color);
    }

    public void setAreaLineWidth(float width) {
        set("areaLineWidth", width);
    }

    public void setPointStyle(PointStyle pointStyle) {
        set("pointStyle", pointStyle);
    }

    public void setSelectedPointStyle(PointStyle pointStyle) {
        set("selectedPointStyle", pointStyle);
    }
}
