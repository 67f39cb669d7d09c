/*
 * Keeps the crosshair's look as named properties stored through PropertyStyle's set, and the
 * package-private getters read them back by the same keys for drawing the tooltip. Colours are
 * read with color, and padding, text size, corner radius and border width with size. The typeface
 * is the only getter with an explicit fallback. The line colour and width have setters but no
 * getter here.
 */
package com.rentavan.charts;

import android.graphics.Typeface;

/**
 * Style of the crosshair line and its tooltip. Padding, border width and corner radius are in dp,
 * the text size in sp.
 */
public class CrosshairStyle extends PropertyStyle {

    public CrosshairStyle() {
    }

    public void setLineColor(int color) {
        set("lineColor", color);
    }

    public void setLineWidth(float width) {
        set("lineWidth", width);
    }

    public void setTooltipPadding(float padding) {
        set("tooltipPadding", padding);
    }

    float getTooltipPadding() {
        return size("tooltipPadding");
    }

    public void setTooltipTypeface(Typeface typeface) {
        set("tooltipTypeface", typeface);
    }

    /**
     * Falls back to Typeface.DEFAULT when no tooltip typeface has been stored.
     */
    Typeface getTooltipTypeface() {
        return (Typeface) get("tooltipTypeface", Typeface.DEFAULT);
    }

    public void setTooltipTextSize(float textSize) {
        set("tooltipTextSize", textSize);
    }

    /**
     * Read through size, like the dp values; the class comment gives this one in sp.
     */
    float getTooltipTextSize() {
        return size("tooltipTextSize");
    }

    public void setTooltipTextColor(int color) {
        set("tooltipTextColor", color);
    }

    int getTooltipTextColor() {
        return color("tooltipTextColor");
    }

    public void setTooltipLabelBackgroundColor(int color) {
        set("tooltipLabelBackgroundColor", color);
    }

    /**
     * The label background and the tooltip background are separate keys, so each needs its own
     * setter call.
     */
    int getTooltipLabelBackgroundColor() {
        return color("tooltipLabelBackgroundColor");
    }

    public void setTooltipBackgroundColor(int color) {
        set("tooltipBackgroundColor", color);
    }

    int getTooltipBackgroundColor() {
        return color("tooltipBackgroundColor");
    }

    public void setTooltipCornerRadius(float radius) {
        set("tooltipCornerRadius", radius);
    }

    float getTooltipCornerRadius() {
        return size("tooltipCornerRadius");
    }

    public void setTooltipBorderWidth(float width) {
        set("tooltipBorderWidth", width);
    }

    /**
     * Paired with getTooltipBorderColor, which reads its own key; setting one never changes the
     * other.
     */
    float getTooltipBorderWidth() {
        return size("tooltipBorderWidth");
    }

    public void setTooltipBorderColor(int color) {
        set("tooltipBorderColor", color);
    }

    int getTooltipBorderColor() {
        return color("tooltipBorderColor");
    }
}
