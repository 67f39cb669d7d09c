package com.rentavan.charts;

/** 
 * A layer that is drawn with OpenGL.
 */
interface GLLayer {
	/**
	 * Prepares the layer.
	 */
	void prepare();


	/**
	 * @return True if the layer is ready to draw.
	 */
	boolean isReady();


	/** 
	 * Draws the layer into the given context.
	 */
	void draw(GLContext context, SChartGLDrawer drawer);


	/** 
	 * Releases the layer.
	 */
	void release();
}
