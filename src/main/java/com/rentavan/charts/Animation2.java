package com.rentavan.charts;

/**
 * A timed animation. Time is in seconds and advances by the frames' real elapsed time.
 */
class Animation2 {
    private double elapsedTime;
    private double duration = 1;

    Animation2() {
    }

    void advance(double seconds) {
        elapsedTime += seconds;
    }

    double getElapsedTime() {
        return elapsedTime;
    }

    double getDuration() {
        return duration;
    }

    void setDuration(double duration) {
        this.duration = duration;
    }

    boolean isFinished() {
        return elapsedTime >= duration;
    }
}
