package com.rentavan.charts;

/**
 * Decelerates: fast at the start, coming to rest at the end.
 */
class DefaultInterpolator implements Interpolator {

    @Override
    public double interpolate(double t) {
        return 1 - (1 - t) * (1 - t);
    }
}
