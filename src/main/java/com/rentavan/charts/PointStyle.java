/*
 * Setters for how a series' points are drawn: visibility, colours above and below the baseline,
 * outer and inner radius, outline width and a drawable. Each one records its value under a named
 * property in PropertyStyle, so a value set here is kept when a theme is applied. No getters are
 * declared in this class.
 */
package com.rentavan.charts;

import android.graphics.drawable.Drawable;

/**
 * Style of the points drawn on a series.
 */
public class PointStyle extends PropertyStyle {

    public PointStyle() {
    }

    public void setPointsShown(boolean shown) {
        set("pointsShown", shown);
    }

    public void setColor(int color) {
        set("color", color);
    }

    public void setColorBelowBaseline(int color) {
        set("colorBelowBaseline", color);
    }

    public void setInnerColor(int color) {
        set("innerColor", color);
    }

    public void setInnerColorBelowBaseline(int color) {
        set("innerColorBelowBaseline", color);
    }

    public void setRadius(float radius) {
        set("radius", radius);
    }

    /**
     * The inner radius is a separate property from the outer radius, so the two are themed and set
     * independently.
     */
    public void setInnerRadius(float radius) {
        set("innerRadius", radius);
    }

    public void setOutlineWidth(float width) {
        set("outlineWidth", width);
    }

    public void setDrawable(Drawable drawable) {
        set("drawable", drawable);
    }
}
