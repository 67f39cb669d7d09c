/*
 * Series element whose dispatch calls onAction on each listener; all instances share one factory.
 */
package com.rentavan.charts;

class SeriesEventHandler extends SeriesElementBase {
    static final SeriesElementFactory defaultFactory = new SeriesElementFactory();

    @Override
    SeriesElementFactory getFactory() {
        return defaultFactory;
    }

    void invokeListener(ActionListener listener) {
        listener.onAction();
    }

    @Override
    void dispatch(SeriesElementListener listener) {
        // Listeners must be ActionListener; any other type fails this cast.
        invokeListener((ActionListener)listener);
    }

}
