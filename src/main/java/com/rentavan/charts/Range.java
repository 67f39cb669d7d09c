package com.rentavan.charts;

/**
 * A span of axis values. An empty range (nothing included yet, or a maximum below the minimum)
 * has no extent.
 */
public abstract class Range {

    abstract double lowerBound();

    abstract double upperBound();

    public double getSpan() {
        return upperBound() - lowerBound();
    }

    static boolean isEmpty(Range range) {
        return range == null || !(range.lowerBound() <= range.upperBound());
    }
}
