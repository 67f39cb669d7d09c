package com.rentavan.charts;

/**
 * Maintains the current iterator position for a single series.
 * 
 */
class SeriesCursor {
    final StackingIterator owner;
    final CartesianSeries series;
    /**
     * Index based position of the iterator. -1 indicates that the cursor has
     * not started, -2 indicates that the series does not have any remaining
     * points.
     */
    int index;

    SeriesCursor(final StackingIterator owner, final CartesianSeries series) {
        this.owner = owner;
        this.index = -1;
        this.series = series;
    }

    final boolean isNotStarted() {
        return this.index == -1;
    }

    /**
     * True when a point exists after index; from -1 that means the series is not empty. Example:
     * size 3, index 1 gives true, index 2 false.
     */
    final boolean hasRemaining() {
        return this.index != -2 && index + 1 < series.seriesData.size();
    }

    /**
     * From -1 this moves to the first point; stepping past the last point sets -2.
     */
    final void step() {
        index++;
        if (index >= series.seriesData.size()) {
            index = -2;
        }
    }

    boolean isInRange() {
        return this.index != -1 && this.index != -2;
    }
}
