/*
 * Named text properties read by Title.applyStyle: typeface, size, text and background colours, and
 * padding. Unset values fall back to Typeface.DEFAULT or 0.
 */
package com.rentavan.charts;

import android.graphics.Typeface;

/**
 * Text settings shared by the chart's main title and the axis titles.
 */
abstract class TitleStyle extends PropertyStyle {

    public void setTypeface(Typeface typeface) {
        set("typeface", typeface);
    }

    Typeface getTypeface() {
        return (Typeface) get("typeface", Typeface.DEFAULT);
    }

    public void setTextSize(float textSize) {
        set("textSize", textSize);
    }

    /**
     * Title.applyStyle applies this in pixels, not scaled units.
     */
    float getTextSize() {
        return size("textSize");
    }

    public void setTextColor(int color) {
        set("textColor", color);
    }

    int getTextColor() {
        return color("textColor");
    }

    public void setBackgroundColor(int color) {
        set("backgroundColor", color);
    }

    int getBackgroundColor() {
        return color("backgroundColor");
    }

    public void setPadding(float padding) {
        set("padding", padding);
    }

    /**
     * Title.applyStyle truncates this to an int and uses it on all four sides. For example, 4.7
     * gives 4 pixels.
     */
    float getPadding() {
        return size("padding");
    }
}
