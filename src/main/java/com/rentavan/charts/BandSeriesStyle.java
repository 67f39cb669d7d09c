package com.rentavan.charts;

/**
 * Style of a band series: its high and low lines, the fill between them and its points.
 */
public class BandSeriesStyle extends SeriesStyle {

    public BandSeriesStyle() {
    }

    public void setFillShown(boolean shown) {
        set("fillShown", shown);
    }

    public void setLineColorHigh(int color) {
        set("lineColorHigh", color);
    }

    public void setLineColorLow(int color) {
        set("lineColorLow", color);
    }

    public void setAreaColorNormal(int color) {
        set("areaColorNormal", color);
    }

    public void setAreaColorInverted(int color) {
        set("areaColorInverted", color);
    }

    public void setPointStyle(PointStyle pointStyle) {
        set("pointStyle", pointStyle);
    }

    public void setSelectedPointStyle(PointStyle pointStyle) {
        set("selectedPointStyle", pointStyle);
    }
}
