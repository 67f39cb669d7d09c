package com.rentavan.charts;

/**
 * A series of high and low values with the band between them; BandSeriesUpdater fills its draw
 * buffers.
 */
class BandSeries extends CartesianSeries {

    BandSeries() {
        super(new BandSeriesStyle(), new BandSeriesStyle(), false, DistanceMode.CROW_FLIES);
        rangeCalculator = new BandSeriesUpdater(this);
        renderData = new BandSeriesData();
    }

    @Override
    void applyTheme(StyleRegistry registry, int index) {
        style.applyTheme(registry.getBandSeriesStyle(index, false));
        selectedStyle.applyTheme(registry.getBandSeriesStyle(index, true));
    }
}
