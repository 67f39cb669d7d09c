package com.rentavan.charts;

/**
 * Style of the gridlines across the plot area at an axis' ticks. They are drawn in the tick line
 * colour.
 */
public class GridlineStyle extends PropertyStyle {

    public GridlineStyle() {
    }

    public void setGridlinesShown(boolean shown) {
        set("gridlinesShown", shown);
    }

    boolean isGridlinesShown() {
        return flag("gridlinesShown");
    }

    public void setGridlinesDashed(boolean dashed) {
        set("gridlinesDashed", dashed);
    }

    boolean isGridlinesDashed() {
        return flag("gridlinesDashed");
    }

    /**
     * Alternating drawn and skipped lengths, as for a DashPathEffect.
     */
    public void setDashStyle(float[] dashStyle) {
        set("dashStyle", dashStyle);
    }

    float[] getDashStyle() {
        return (float[]) get("dashStyle", new float[]{10, 10});
    }
}
