/*
 * Keeps a legend's box, rows, symbols, text and title as named properties through PropertyStyle's
 * set. Every member here is a setter, so anything that reads these values does so through
 * PropertyStyle using the same key strings. The title keeps its own colour, size and typeface
 * keys, separate from the row text's keys.
 */
package com.rentavan.charts;

import android.graphics.Typeface;

/**
 * Style of a legend: its box, rows, symbols and text.
 */
public class LegendStyle extends PropertyStyle {

    public LegendStyle() {
    }

    public void setBackgroundColor(int color) {
        set("backgroundColor", color);
    }

    public void setBorderColor(int color) {
        set("borderColor", color);
    }

    public void setBorderWidth(float width) {
        set("borderWidth", width);
    }

    public void setCornerRadius(float radius) {
        set("cornerRadius", radius);
    }

    public void setPadding(float padding) {
        set("padding", padding);
    }

    public void setRowVerticalMargin(float margin) {
        set("rowVerticalMargin", margin);
    }

    /**
     * LEFT is the only value the Legend.SymbolAlignment enum offers.
     */
    public void setSymbolAlignment(Legend.SymbolAlignment alignment) {
        set("symbolAlignment", alignment);
    }

    public void setSymbolCornerRadius(float radius) {
        set("symbolCornerRadius", radius);
    }

    public void setSymbolLabelGap(float gap) {
        set("symbolLabelGap", gap);
    }

    public void setSymbolWidth(float width) {
        set("symbolWidth", width);
    }

    /**
     * Stored as a boolean flag under its own key, separate from the symbol width and corner
     * radius.
     */
    public void setSymbolsShown(boolean shown) {
        set("symbolsShown", shown);
    }

    /**
     * A Gravity value.
     */
    public void setTextAlignment(int alignment) {
        set("textAlignment", alignment);
    }

    public void setTextColor(int color) {
        set("textColor", color);
    }

    public void setTextSize(float textSize) {
        set("textSize", textSize);
    }

    public void setTypeface(Typeface typeface) {
        set("typeface", typeface);
    }

    /**
     * Title keys sit apart from textColor, so setting one leaves the other as it was.
     */
    public void setTitleTextColor(int color) {
        set("titleTextColor", color);
    }

    public void setTitleTextSize(float textSize) {
        set("titleTextSize", textSize);
    }

    public void setTitleTypeface(Typeface typeface) {
        set("titleTypeface", typeface);
    }
}
