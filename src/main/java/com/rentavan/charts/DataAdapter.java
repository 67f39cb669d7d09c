package com.rentavan.charts;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of data points. A point's position in the list is its index in every series the
 * adapter feeds; one adapter may feed several series.
 */
public abstract class DataAdapter<Tx, Ty> {
    private final List<DataPoint<Tx, Ty>> points = new ArrayList<DataPoint<Tx, Ty>>();

    public boolean add(DataPoint<Tx, Ty> point) {
        return points.add(point);
    }

    DataPoint<Tx, Ty> get(int index) {
        return points.get(index);
    }

    int size() {
        return points.size();
    }
}
