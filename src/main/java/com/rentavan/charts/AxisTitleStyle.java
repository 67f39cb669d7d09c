package com.rentavan.charts;

/**
 * Style of an axis title; a vertical title reads bottom to top.
 */
public class AxisTitleStyle extends TitleStyle {

    public AxisTitleStyle() {
    }

    public void setOrientation(Title.Orientation orientation) {
        set("orientation", orientation);
    }

    Title.Orientation getOrientation() {
        return (Title.Orientation) get("orientation", Title.Orientation.HORIZONTAL);
    }

    public void setPosition(Title.Position position) {
        set("position", position);
    }
}
