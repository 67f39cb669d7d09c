/*
 * Adds two main-title settings to TitleStyle: what the title centres on, and whether it overlaps
 * the chart.
 */
package com.rentavan.charts;

/**
 * Style of the chart's main title.
 */
public class MainTitleStyle extends TitleStyle {

    public MainTitleStyle() {
    }

    public void setCentersOn(Title.CentersOn centersOn) {
        set("centersOn", centersOn);
    }

    public void setOverlapsChart(boolean overlaps) {
        set("overlapsChart", overlaps);
    }
}
