package com.rentavan.charts;

import android.graphics.PointF;

/**
 * A two-dimensional vector: a position, a displacement or a velocity.
 */
public class VectorF {
    final PointF point = new PointF();

    void set(float x, float y) {
        point.set(x, y);
    }

    float magnitude() {
        return point.length();
    }
}
