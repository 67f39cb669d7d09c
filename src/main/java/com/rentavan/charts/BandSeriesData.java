package com.rentavan.charts;

/**
 * Draw buffers of a band series: (x, value) pairs for horizontal orientation, (value, x) for
 * vertical.
 */
class BandSeriesData {
    float[] highValues = new float[0];
    float[] lowValues = new float[0];
    float[] selectedHighValues = new float[0];
    float[] selectedLowValues = new float[0];
    float[] unselectedHighValues = new float[0];
    float[] unselectedLowValues = new float[0];
    int crossingCount;
    int selectedCount;
    int unselectedCount;

    /**
     * Each array holds two floats a point.
     */
    void resize(int pointCount) {
        int length = 2 * pointCount;
        if (highValues.length != length) {
            highValues = new float[length];
            lowValues = new float[length];
            selectedHighValues = new float[length];
            selectedLowValues = new float[length];
            unselectedHighValues = new float[length];
            unselectedLowValues = new float[length];
        }
    }
}
