package com.rentavan.charts;

/**
 * A range of numbers in axis units. The no-argument constructor gives an empty range that include
 * grows to the union of the ranges it is given.
 */
public class NumberRange extends Range {
    double minimum = Double.POSITIVE_INFINITY;
    double maximum = Double.NEGATIVE_INFINITY;

    public NumberRange() {
    }

    public NumberRange(Double minimum, Double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    @Override
    double lowerBound() {
        return minimum;
    }

    @Override
    double upperBound() {
        return maximum;
    }

    public Double getMinimum() {
        return minimum;
    }

    public Double getMaximum() {
        return maximum;
    }

    void set(double minimum, double maximum) {
        this.minimum = minimum;
        this.maximum = maximum;
    }

    void include(double value) {
        minimum = Math.min(minimum, value);
        maximum = Math.max(maximum, value);
    }

    /**
     * Grows this range to the union with other; an empty or null range changes nothing.
     */
    void include(NumberRange other) {
        if (!isEmpty(other)) {
            include(other.minimum);
            include(other.maximum);
        }
    }
}
