/*
 * Keeps the chart's own look as named properties: each public setter stores its value under a
 * string key through PropertyStyle's set, and the package-private getters read the background
 * colour, plot area colours and plot area border width back by those same keys. Colours are read
 * through color and widths through size. Setters without a getter here still store their values.
 */
package com.rentavan.charts;

/**
 * Style of the chart itself: its background, border and plot area.
 */
public class ChartStyle extends PropertyStyle {

    public ChartStyle() {
    }

    public void setBackgroundColor(int color) {
        set("backgroundColor", color);
    }

    /**
     * Reads the key that setBackgroundColor writes, so the two key strings must stay identical.
     */
    int getBackgroundColor() {
        return color("backgroundColor");
    }

    public void setBackgroundColorGradient(int color) {
        set("backgroundColorGradient", color);
    }

    public void setBorderColor(int color) {
        set("borderColor", color);
    }

    public void setBorderWidth(float width) {
        set("borderWidth", width);
    }

    public void setCanvasBackgroundColor(int color) {
        set("canvasBackgroundColor", color);
    }

    public void setPlotAreaBackgroundColor(int color) {
        set("plotAreaBackgroundColor", color);
    }

    int getPlotAreaBackgroundColor() {
        return color("plotAreaBackgroundColor");
    }

    public void setPlotAreaBorderColor(int color) {
        set("plotAreaBorderColor", color);
    }

    int getPlotAreaBorderColor() {
        return color("plotAreaBorderColor");
    }

    public void setPlotAreaBorderWidth(float width) {
        set("plotAreaBorderWidth", width);
    }

    /**
     * Goes through size rather than a plain read, the same as the other width and padding getters.
     */
    float getPlotAreaBorderWidth() {
        return size("plotAreaBorderWidth");
    }
}
