/*
 * Gives each series an index in the list for its runtime class that stays stable across removals.
 * Unregistering leaves a null gap instead of shifting later series, and register fills the first
 * gap before appending. For example, [A, B, C] becomes [A, null, C] after unregistering B, and
 * registering D then gives [A, D, C] and returns 1.
 */
package com.rentavan.charts;

import java.util.HashMap;
import java.util.Map;

class SeriesIndexer {
	Map<Class<? extends Series>, SeriesList>       indexMap      = new HashMap<Class<? extends Series>, SeriesList>();

	private void append(SeriesList list, Series series) {
		list.add(series);
	}

	private void fillGap(SeriesList list, Series replacementSeries) {
		list.replaceSeries(null, replacementSeries);
	}

	private int indexOfSeries(SeriesList list, Series series) {
		return list.indexOf(series);
	}

	int register(Series series) {
		Class<? extends Series> seriesClass = series.getClass();
		SeriesList seriesList = null;
		if (indexMap.containsKey(seriesClass)) {
			seriesList = indexMap.get(seriesClass);
			if (seriesList.hasGap()) {
				fillGap(seriesList, series);
			}
			else {
				append(seriesList, series);
			}
		}
		else {
			seriesList = new SeriesList();
			indexMap.put(seriesClass, seriesList);
			append(seriesList, series);
		}
		return indexOfSeries(seriesList, series);
	}

	void unregister(Series series) {
		Class<? extends Series> seriesClass = series.getClass();
		if (indexMap.containsKey(seriesClass)) {
			SeriesList seriesList = indexMap.get(seriesClass);
			if (seriesList.contains(series)) {
				seriesList.removeSeries(series);
			}
		}
	}
}
