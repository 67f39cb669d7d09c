/*
 * Mutable rectangle in data units used for bar hit tests.
 */
package com.rentavan.charts;

class HitBounds {

	double left, top, width, height;

}
