/*
 * Callbacks for an animation's start, each frame, natural finish and early stop.
 */
package com.rentavan.charts;

interface FrameListener {
    public void onStart();

    public void onFrame(Animation2 animation);

    public void onFinish();

    public void onStop();
}
