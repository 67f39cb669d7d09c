package com.rentavan.charts;

/**
 * Rising and falling colours shared by the OHLC and candlestick styles, each solid and as a
 * gradient end.
 */
abstract class RiseFallSeriesStyle extends SeriesStyle {

    public void setRisingColor(int color) {
        set("risingColor", color);
    }

    public void setRisingColorGradient(int color) {
        set("risingColorGradient", color);
    }

    public void setFallingColor(int color) {
        set("fallingColor", color);
    }

    public void setFallingColorGradient(int color) {
        set("fallingColorGradient", color);
    }
}
