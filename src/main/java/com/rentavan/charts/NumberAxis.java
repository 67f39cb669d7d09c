package com.rentavan.charts;

import java.text.DecimalFormat;

/**
 * An axis of numbers. Ticks come every major tick frequency, or at a round step of about a fifth of
 * the displayed span when none is set.
 */
public class NumberAxis extends Axis {
    private final DecimalFormat format = new DecimalFormat("0.##");
    private double majorTickFrequency;

    public NumberAxis() {
    }

    public void setMajorTickFrequency(Double frequency) {
        majorTickFrequency = frequency;
    }

    @Override
    double toAxisValue(Object value) {
        return ((Number) value).doubleValue();
    }

    @Override
    String formatValue(double value) {
        return format.format(value);
    }

    /**
     * The frequency when it is positive; otherwise 1, 2 or 5 times a power of ten.
     */
    @Override
    double getMinTickSpacing() {
        if (majorTickFrequency > 0) {
            return majorTickFrequency;
        }
        double span = range.getSpan();
        if (!(span > 0) || Double.isInfinite(span)) {
            return 1;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(span / 5)));
        double steps = span / 5 / magnitude;
        return (steps < 1.5 ? 1 : steps < 3.5 ? 2 : steps < 7.5 ? 5 : 10) * magnitude;
    }

    @Override
    boolean usesFixedTicks() {
        return false;
    }
}
