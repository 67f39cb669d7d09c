package com.rentavan.charts;

/**
 * Style of a candlestick series: stick and outline widths and the rising and falling colours.
 */
public class CandlestickSeriesStyle extends RiseFallSeriesStyle {

    public CandlestickSeriesStyle() {
    }

    public void setStickWidth(float width) {
        set("stickWidth", width);
    }

    public void setOutlineWidth(float width) {
        set("outlineWidth", width);
    }
}
