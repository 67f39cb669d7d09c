/*
 * Keeps the settings that pie and donut styles share (slice and crust colours, crust thickness,
 * effect, rotation, protrusion and labels) as named properties through PropertyStyle's set.
 * DonutSeriesStyle extends it. Protrusion is the only value read back here, and it is read
 * publicly through size.
 */
package com.rentavan.charts;

import android.graphics.Typeface;

/**
 * Style of a pie or donut series: slice colours, crust, labels, rotation and protrusion.
 */
public abstract class PieDonutSeriesStyle extends SeriesStyle {

    /**
     * Varargs, so callers may pass colours one by one or as an array; either way the value is
     * stored as an int array.
     */
    public void setFlavorColors(int... colors) {
        set("flavorColors", colors);
    }

    public void setFlavorShown(boolean shown) {
        set("flavorShown", shown);
    }

    /**
     * Crust colours have their own key, separate from the flavour colours.
     */
    public void setCrustColors(int... colors) {
        set("crustColors", colors);
    }

    public void setCrustShown(boolean shown) {
        set("crustShown", shown);
    }

    public void setCrustThickness(float thickness) {
        set("crustThickness", thickness);
    }

    public void setChartEffect(RadialSeries.RadialEffect effect) {
        set("chartEffect", effect);
    }

    public void setInitialRotation(float rotation) {
        set("initialRotation", rotation);
    }

    public void setProtrusion(float protrusion) {
        set("protrusion", protrusion);
    }

    public float getProtrusion() {
        // Read through size like the other dimension getters, and public, unlike them.
        return size("protrusion");
    }

    public void setLabelsShown(boolean shown) {
        set("labelsShown", shown);
    }

    public void setLabelTypeface(Typeface typeface) {
        set("labelTypeface", typeface);
    }

    public void setLabelTextSize(float textSize) {
        set("labelTextSize", textSize);
    }

    public void setLabelTextColor(int color) {
        set("labelTextColor", color);
    }

    public void setLabelBackgroundColor(int color) {
        set("labelBackgroundColor", color);
    }
}
