package com.rentavan.charts;

/**
 * Style of an OHLC series: arms and trunk widths and the rising and falling colours.
 */
public class OHLCSeriesStyle extends RiseFallSeriesStyle {

    public OHLCSeriesStyle() {
    }

    public void setArmWidth(float width) {
        set("armWidth", width);
    }

    public void setTrunkWidth(float width) {
        set("trunkWidth", width);
    }
}
