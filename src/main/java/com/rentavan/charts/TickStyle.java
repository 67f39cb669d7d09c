/*
 * Named properties for an axis' tick lines and labels: visibility flags, gap, line length,
 * typeface, text size, colours and line width. Getters fall back to false, 0 or Typeface.DEFAULT
 * when neither a setter nor a theme has given a value. TickMark.draw reads the label, tick and
 * line settings from here for every tick it draws, and reads the gridline settings from
 * GridlineStyle. Setters and getters must use the same property name and type, or the getter's
 * cast fails.
 */
package com.rentavan.charts;

import android.graphics.Typeface;

/**
 * Style of an axis' tick marks and their labels.
 */
public class TickStyle extends PropertyStyle {

    public TickStyle() {
    }

    public void setLabelsShown(boolean shown) {
        set("labelsShown", shown);
    }

    boolean isLabelsShown() {
        // Labels stay hidden in TickMark.draw until this is set or themed to true.
        return flag("labelsShown");
    }

    public void setMajorTicksShown(boolean shown) {
        set("majorTicksShown", shown);
    }

    boolean isMajorTicksShown() {
        // When true, TickMark.draw fills the tick rectangle from the axis layout.
        return flag("majorTicksShown");
    }

    public void setMinorTicksShown(boolean shown) {
        set("minorTicksShown", shown);
    }

    boolean isMinorTicksShown() {
        return flag("minorTicksShown");
    }

    public void setLabelOrientation(TickMark.Orientation orientation) {
        set("labelOrientation", orientation);
    }

    /**
     * The gap between a tick and its label.
     */
    public void setTickGap(float gap) {
        set("tickGap", gap);
    }

    /**
     * The distance between the tick rectangle and its label. It is applied below the tick on a
     * horizontal axis and to its left on a vertical one.
     */
    float getTickGap() {
        return size("tickGap");
    }

    public void setLineLength(float length) {
        set("lineLength", length);
    }

    float getLineLength() {
        return size("lineLength");
    }

    public void setLabelTypeface(Typeface typeface) {
        set("labelTypeface", typeface);
    }

    /**
     * Typeface.DEFAULT when nothing is set.
     */
    Typeface getLabelTypeface() {
        return (Typeface) get("labelTypeface", Typeface.DEFAULT);
    }

    public void setLabelTextSize(float textSize) {
        set("labelTextSize", textSize);
    }

    float getLabelTextSize() {
        return size("labelTextSize");
    }

    public void setLabelColor(int color) {
        set("labelColor", color);
    }

    int getLabelColor() {
        return color("labelColor");
    }

    public void setLabelTextShadowColor(int color) {
        set("labelTextShadowColor", color);
    }

    public void setLineColor(int color) {
        set("lineColor", color);
    }

    /**
     * TickMark.draw paints both the gridline and the tick rectangle with this colour, which is 0
     * when unset.
     */
    int getLineColor() {
        return color("lineColor");
    }

    public void setLineWidth(float width) {
        set("lineWidth", width);
    }

    /**
     * Used as the stroke width of the gridline. An unset value reads as 0f, which Paint draws as a
     * hairline.
     */
    float getLineWidth() {
        return size("lineWidth");
    }
}
