/*
 * List where removal leaves a null at the old index so later series keep their positions;
 * replacement reuses the first slot holding the old value.
 */
package com.rentavan.charts;

import java.util.ArrayList;

class SeriesList extends ArrayList<Series> {

	private static final long serialVersionUID = -6971678076805971571L;

	void removeSeries(Series series) {
		replaceSeries(series, null);
	}

	void replaceSeries(Series seriesToRemove, Series seriesToReplace) {
		int index = indexOf(seriesToRemove);
		if (index != -1) {
			remove(seriesToRemove);
			add(index, seriesToReplace);
		}
	}

	boolean hasGap() {
		return indexOf(null) != -1;
	}
}
