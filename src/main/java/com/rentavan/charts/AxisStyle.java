package com.rentavan.charts;

/**
 * Style of an axis: its line, ticks, gridlines, stripes, title and the padding between series.
 * A new axis style owns its own tick and gridline styles.
 */
public class AxisStyle extends PropertyStyle {

    public AxisStyle() {
        setDefault("tickStyle", new TickStyle());
        setDefault("gridlineStyle", new GridlineStyle());
        setDefault("titleStyle", new AxisTitleStyle());
    }

    public TickStyle getTickStyle() {
        return (TickStyle) get("tickStyle", null);
    }

    public void setTickStyle(TickStyle tickStyle) {
        set("tickStyle", tickStyle);
    }

    public GridlineStyle getGridlineStyle() {
        return (GridlineStyle) get("gridlineStyle", null);
    }

    public void setGridlineStyle(GridlineStyle gridlineStyle) {
        set("gridlineStyle", gridlineStyle);
    }

    public void setGridStripeStyle(GridStripeStyle gridStripeStyle) {
        set("gridStripeStyle", gridStripeStyle);
    }

    AxisTitleStyle getTitleStyle() {
        return (AxisTitleStyle) get("titleStyle", null);
    }

    public void setTitleStyle(AxisTitleStyle titleStyle) {
        set("titleStyle", titleStyle);
    }

    public void setLineColor(int color) {
        set("lineColor", color);
    }

    public void setLineWidth(float width) {
        set("lineWidth", width);
    }

    /**
     * The fraction of a category's width left empty between neighbouring categories' columns.
     */
    public void setInterSeriesPadding(float padding) {
        set("interSeriesPadding", padding);
    }

    float getInterSeriesPadding() {
        return size("interSeriesPadding");
    }

    public void setInterSeriesSetPadding(float padding) {
        set("interSeriesSetPadding", padding);
    }
}
