package com.rentavan.charts;

/**
 * Selects which series take part in a hit test.
 */
enum HitTestMode {
	/**
	 * Only series with the crosshair enabled.
	 */
	CROSSHAIR_ENABLED,

	/**
	 * Only series whose selection mode is not NONE.
	 */
	SELECTION_MODE_NOT_NONE;
}
