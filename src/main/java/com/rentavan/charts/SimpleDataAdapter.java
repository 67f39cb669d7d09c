package com.rentavan.charts;

/**
 * A plain list-backed DataAdapter.
 */
public class SimpleDataAdapter<Tx, Ty> extends DataAdapter<Tx, Ty> {

    public SimpleDataAdapter() {
    }
}
