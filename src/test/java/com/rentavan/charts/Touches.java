package com.rentavan.charts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

/**
 * A finger on a view, as the tests move it.
 */
public final class Touches {

    /**
     * Goes down at the first (x, y) point, moves through the others one every stepMillis, and lifts
     * at the last; the main looper runs between the events, not after the last.
     */
    public static void touch(View view, long stepMillis, float... xy) {
        long down = SystemClock.uptimeMillis();
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            if (i > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            }
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * stepMillis, action, xy[2 * i], xy[2 * i + 1], 0));
        }
    }
}
