package com.rentavan.charts;

/**
 * Base of the series' internal event handlers: a factory and a way to hand an event to a listener.
 */
abstract class SeriesElementBase {

    abstract SeriesElementFactory getFactory();

    abstract void dispatch(SeriesElementListener listener);
}
