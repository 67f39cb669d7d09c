package com.rentavan.charts;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores the state of the stacking iterator. The same instance is updated
 * and returned each time the iterator is advanced.
 * 
 */
class StackingContext {
    final StackingIterator owner;
    double lastOrdinate;
    private final Map cursors;

    StackingContext(final StackingIterator owner, final List series) {
        this.owner = owner;
        // Starts below every ordinate so the first advance accepts any finite value.
        lastOrdinate = Double.NEGATIVE_INFINITY;
        this.cursors = new HashMap();
        for (CartesianSeries s : (List<CartesianSeries>) series) {
            // Keyed by series object, so a series listed twice shares one cursor; getCursor
            // returns null for a series not in the list.
            cursors.put(s, new SeriesCursor(owner, s));
        }
    }

    public SeriesCursor getCursor(final CartesianSeries series) {
        return (SeriesCursor) cursors.get(series);
    }
}
