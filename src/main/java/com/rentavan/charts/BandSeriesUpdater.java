/*
 * update walks the data set once, writing each point into the all-points arrays and into either
 * the selected or the unselected arrays, while tracking whether high lies below low.
 */
package com.rentavan.charts;

/**
 * Fills the band series' high and low value arrays from its data points and counts how often
 * the high and low lines cross. The values are stored as coordinate pairs whose order depends
 * on whether the series is vertical or horizontal, that's why each method is split into two cases.
 */
class BandSeriesUpdater extends SeriesRangeCalculator {
    BandSeriesUpdater(BandSeries series) {
        super(false, series);
    }

    /**
     * Points at the value slot of a pair: slot 0 for vertical pairs (value, x), slot 1 for
     * horizontal pairs (x, value). Example: i = 3, horizontal, gives index 7.
     */
    private int adjustIndex(int adaptedI) {
        return series.orientation == Series.Orientation.HORIZONTAL ? adaptedI + 1 : adaptedI;
    }

    private void fillPointValues(int i, SeriesPoint point, float[] upValues, float[] lowValues, BandSeriesData data) {
        // Each point takes two floats, so point i writes slots 2i and 2i+1.
        int filledIndex = i * 2;
        if (series.orientation == Series.Orientation.VERTICAL) {
            upValues[filledIndex + 1] = (float) point.x;
            // "High" and "Low" must be present as Double values; otherwise the cast or unboxing
            // throws.
            upValues[filledIndex] = ((Double) point.values.get("High")).floatValue();
            lowValues[filledIndex + 1] = (float) point.x;
            lowValues[filledIndex] = ((Double) point.values.get("Low")).floatValue();
            // The center sits at the midpoint of high and low on the value axis and at x on the
            // other axis.
            point.centerX = ((Double) point.values.get("High") + ((Double) point.values.get("Low")).floatValue()) / 2.0;
            point.centerY = point.x;
        } else {
            upValues[filledIndex] = (float) point.x;
            upValues[filledIndex + 1] = ((Double) point.values.get("High")).floatValue();
            lowValues[filledIndex] = (float) point.x;
            lowValues[filledIndex + 1] = ((Double) point.values.get("Low")).floatValue();
            point.centerX = point.x;
            point.centerY = ((Double) point.values.get("High") + ((Double) point.values.get("Low")).floatValue()) / 2.0;
        }
    }


    @Override
    void update() {
        boolean lastDataBelow = true;
        boolean pointBelow;
        BandSeriesData data = (BandSeriesData) series.renderData;
        // The counters restart at zero so each call refills the selected and unselected arrays
        // from their first slot.
        data.crossingCount = 0;
        data.selectedCount = 0;
        data.unselectedCount = 0;
        data.resize(series.dataSet.points.length);
        for (int i = 0; i < series.dataSet.points.length; i++){
            SeriesPoint point = series.dataSet.points[i];
            fillPointValues(i, point, data.highValues, data.lowValues, data);
            if (point.selected) {
                // Selected and unselected points are packed densely, using their own running count
                // as the index rather than i.
                fillPointValues(data.selectedCount, point, data.selectedHighValues, data.selectedLowValues, data);
                data.selectedCount++;
            } else {
                fillPointValues(data.unselectedCount, point, data.unselectedHighValues, data.unselectedLowValues, data);
                data.unselectedCount++;
            }
            // True for every point after the first. A crossing is counted each time "high below
            // low" flips from the previous point; equal values count as not below. Example: high
            // minus low of 2, -1, -3, 4 gives 2 crossings.
            if (i*2 > 0) {
                if (data.highValues[adjustIndex(i * 2)] >= data.lowValues[adjustIndex(i * 2)]) {
                    pointBelow = false;
                } else {
                    pointBelow = true;
                }
                if (pointBelow != lastDataBelow) {
                    data.crossingCount++;
                    lastDataBelow = pointBelow;
                }
            } else {
                // The first point only seeds the previous state.
                if (data.highValues[adjustIndex(i * 2)] >= data.lowValues[adjustIndex(i * 2)]) {
                    lastDataBelow = false;
                } else {
                    lastDataBelow = true;
                }
            }
        }
    }
}
