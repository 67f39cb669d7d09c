package com.rentavan.charts;

/**
 * Style of the stripes between gridlines; the theme leaves it at its defaults.
 */
public class GridStripeStyle extends PropertyStyle {

    public GridStripeStyle() {
    }
}
