/*
 * Holds a series' line and area settings as named properties that can be set directly or filled by
 * a theme. Getters read through PropertyStyle with fixed fallbacks when nothing is set: 0 for
 * colours, 0f for widths, false for flags and NONE for the fill style. Each getter casts to the
 * type its setter stores, so the property names must stay matched between setter and getter.
 */
package com.rentavan.charts;

/**
 * Style of a series: its line and its area. Colours are ARGB, widths in pixels.
 */
public abstract class SeriesStyle extends PropertyStyle {

    public enum FillStyle {
        NONE, GRADIENT
    }

    public void setUserDefined(boolean userDefined) {
        set("userDefined", userDefined);
    }

    public void setLineShown(boolean shown) {
        set("lineShown", shown);
    }

    /**
     * False while neither a setter nor a theme has supplied lineShown.
     */
    boolean isLineShown() {
        return flag("lineShown");
    }

    public void setLineColor(int color) {
        set("lineColor", color);
    }

    int getLineColor() {
        return color("lineColor");
    }

    public void setLineColorBelowBaseline(int color) {
        set("lineColorBelowBaseline", color);
    }

    public void setLineWidth(float width) {
        set("lineWidth", width);
    }

    /**
     * Reads a Float, which setLineWidth stores by autoboxing its float. A value of another type
     * under this name would fail the cast in size.
     */
    public float getLineWidth() {
        return size("lineWidth");
    }

    public void setFillStyle(FillStyle fillStyle) {
        set("fillStyle", fillStyle);
    }

    /**
     * NONE when the property is unset.
     */
    FillStyle getFillStyle() {
        return (FillStyle) get("fillStyle", FillStyle.NONE);
    }

    public void setAreaColor(int color) {
        set("areaColor", color);
    }

    int getAreaColor() {
        return color("areaColor");
    }

    public void setAreaColorGradient(int color) {
        set("areaColorGradient", color);
    }

    /**
     * The second end of a gradient fill, used alongside getAreaColor. It reads as 0 when unset.
     */
    int getAreaColorGradient() {
        return color("areaColorGradient");
    }

    public void setAreaColorBelowBaseline(int color) {
        set("areaColorBelowBaseline", color);
    }

    public void setAreaColorGradientBelowBaseline(int color) {
        set("areaColorGradientBelowBaseline", color);
    }
}
