package com.rentavan.charts;

/**
 * Pixel arithmetic for layouts and dp values.
 */
class DensityUtils {

    /**
     * size plus borderScale scaled, rounded to whole pixels.
     */
    static int offset(float scale, int size, float borderScale) {
        return size + Math.round(borderScale * scale);
    }

    static int toPixels(float density, float dp) {
        return Math.round(dp * density);
    }
}
