package com.rentavan.charts;

/**
 * Angle helpers, in radians.
 */
class AngleUtils {
    private static final float FULL_TURN = (float) (2 * Math.PI);

    /**
     * Wraps an angle into [0, 2π).
     */
    static float normalize(float angle) {
        float normalized = angle % FULL_TURN;
        return normalized < 0 ? normalized + FULL_TURN : normalized;
    }
}
