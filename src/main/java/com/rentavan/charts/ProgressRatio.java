/*
 * Turns an animation's elapsed time into a progress ratio, clamped to 0 before the start and 1
 * after the duration.
 */
package com.rentavan.charts;

class ProgressRatio extends Animation2 {

    private Interpolator interpolator = new DefaultInterpolator();

    public ProgressRatio() {
    }

    void setInterpolator(Interpolator interpolator) {
        // Null restores the default, so interpolator is never null.
        if(interpolator == null){
           this.interpolator = new DefaultInterpolator();
        } else {
            this.interpolator = interpolator;
        }
    }

    double getProgressRatio() {
        if (getElapsedTime() < 0) {
            return 0;
        } else if (getElapsedTime() > getDuration()) {
            return 1;
        } else { // 0 <= elapsedTime <= getDuration
            // E.g. elapsed 0.5 of duration 2.0 passes 0.25 to the interpolator.
            return interpolator.interpolate(getElapsedTime() / getDuration());
        }
    }
}
