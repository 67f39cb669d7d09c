package com.rentavan.charts;

/**
 * Stand-in for the OpenGL renderer's drawer type, which is not rebuilt here: the chart draws on a
 * Canvas. Only GLLayer names it.
 */
class SChartGLDrawer {
}
