/*
 * Merges the points of several series into one ascending walk over their ordinates, using x for
 * horizontal orientation and y otherwise. Each series has a SeriesCursor in the shared
 * StackingContext, and each advance moves lastOrdinate to the next smallest ordinate held by any
 * cursor. The same context object is returned on every call, so callers must read it before
 * advancing again.
 */
package com.rentavan.charts;

import java.util.Iterator;
import java.util.List;

/**
 * An iterator through the multiple series of a sub group, providing sorted
 * access. Package private so that it will only be used within existing package.
 * 
 */
class StackingIterator implements Iterator {
    private final List series;
    private final Series.Orientation orientation;
    private final StackingContext stackState;

    /**
     * The orientation of the first series is applied to every series, and an empty list is
     * rejected.
     */
    public StackingIterator(final List series) {
        if (series.size() <= 0) {
            throw new IllegalStateException("There must be at least one series in a stacking group");
        }
        this.series = series;
        this.orientation = ((CartesianSeries) series.get(0)).orientation;
        this.stackState = new StackingContext(this, series);
    }

    /**
     * Cursors sitting on the ordinate just returned step forward first, then the smallest current
     * ordinate becomes lastOrdinate. Example: A with ordinates 1,3 and B with 2,3 yields 1, then
     * 2, then 3, with both cursors on 3 at the end.
     */
    public StackingContext advance() {
        for (CartesianSeries item : (List<CartesianSeries>) series) {
            SeriesCursor cursor = stackState.getCursor(item);
            if (cursor.isNotStarted()) {
                cursor.step();
            } else if (cursor.isInRange()) {
                int x = cursor.index;
                SeriesPoint p = item.seriesData.points[x];
                double ordinate = orientation == Series.Orientation.HORIZONTAL ? p.x : p.y;
                if (ordinate == stackState.lastOrdinate) {
                    cursor.step();
                }
            }
        }
        double minNextOrdinate = Double.POSITIVE_INFINITY;
        for (CartesianSeries item : (List<CartesianSeries>) series) {
            SeriesCursor cursor = stackState.getCursor(item);
            if (cursor.isInRange()) {
                int x = cursor.index;
                SeriesPoint p = item.seriesData.points[x];
                double ordinate = orientation == Series.Orientation.HORIZONTAL ? p.x : p.y;
                // A series whose next ordinate is not above the last one, such as a repeated
                // value, ends the walk here.
                if (ordinate <= stackState.lastOrdinate) {
                    throw new IllegalStateException(
                            "Ordinates of stacked series must increase at each point");
                }
                if (ordinate < minNextOrdinate) {
                    minNextOrdinate = ordinate;
                }
            }
        }

        // If no cursor is still in range, this stays positive infinity.
        stackState.lastOrdinate = minNextOrdinate;
        return stackState;
    }

    @Override
    public boolean hasNext() {
        boolean returnedNext = false;

        // A cursor counts if it has a later point, or if its current point lies above lastOrdinate
        // and so has not been returned yet. Before the first advance, this holds when any series
        // is non-empty.
        for (CartesianSeries item : (List<CartesianSeries>) series) {
            SeriesCursor cursor = stackState.getCursor(item);
            if (cursor.hasRemaining()) {
                returnedNext = true;
                break;
            } else if (cursor.isInRange()) {
                int x = cursor.index;
                SeriesPoint p = item.seriesData.points[x];
                double ordinate = orientation == Series.Orientation.HORIZONTAL ? p.x : p.y;
                if (ordinate > stackState.lastOrdinate) {
                    returnedNext = true;
                    break;
                }
            }
        }

        return returnedNext;
    }

    @Override
    public Object next() {
        return advance();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
