package com.rentavan.charts;

/**
 * A key/value pair given to a series through its DataAdapter: x is the key (a category or a
 * number), y the value.
 */
public class DataPoint<Tx, Ty> {
    private final Tx x;
    private final Ty y;

    public DataPoint(Tx x, Ty y) {
        this.x = x;
        this.y = y;
    }

    public Tx getX() {
        return x;
    }

    public Ty getY() {
        return y;
    }
}
