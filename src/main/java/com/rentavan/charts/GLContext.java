package com.rentavan.charts;

/**
 * Stand-in for the OpenGL renderer's context type, which is not rebuilt here: the chart draws on a
 * Canvas. Only GLLayer names it.
 */
class GLContext {
}
