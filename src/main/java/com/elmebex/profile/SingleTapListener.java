/*
 * Gesture listener that consumes every single tap-up. Because of this,
 * GestureDetector.onTouchEvent returns true for a tap, and WeekAdapter.onTouch relies on that to
 * recognise taps.
 */
package com.elmebex.profile;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    final WeekAdapter adapter;

    SingleTapListener(WeekAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
