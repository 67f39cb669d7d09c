package com.rentavan.charts;

/**
 * Maps the fraction of an animation's time, 0 to 1, to the fraction of its progress.
 */
interface Interpolator {
    double interpolate(double t);
}
