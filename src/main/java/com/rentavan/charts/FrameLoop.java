/*
 * Drives an animation on the main thread by reposting itself to a main-looper Handler until the
 * animation reports it is finished. start calls onStart and runs the first frame at once. Each
 * frame advances the animation by the seconds since the previous frame, then calls onFrame;
 * finishing calls onFinish. A listener and an animation must be set before start.
 */
package com.rentavan.charts;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

class FrameLoop implements Runnable {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameListener listener;
    private Animation2 animation;
    private boolean running = false;
    private long lastFrameTime;

    public FrameLoop() {
    }

    void start() {
        if (listener != null) {
            // start as if one frame had already passed
            lastFrameTime = SystemClock.uptimeMillis() - 17L;

            listener.onStart();
            running = true;

            run();
        }
    }

    void setAnimation(Animation2 animation) {
        this.animation = animation;
    }

    void setListener(FrameListener listener) {
        this.listener = listener;
    }

    void stop() {
        // Pending frames are removed first; onStop fires only while running, so not after a
        // natural finish.
        handler.removeCallbacks(this);
        if (running) {
            running = false;
            listener.onStop();
        }
    }

    @Override
    public void run() {
        if (!running || listener == null) {
            return;
        }

        // frame time in seconds
        long now = SystemClock.uptimeMillis();
        double newTime = (now - lastFrameTime) / 1000d;
        lastFrameTime = now;

        animation.advance(newTime);
        listener.onFrame(animation);

        if (animation.isFinished()) {
            running = false;
            listener.onFinish();
        } else {
            // Posted behind other main-thread messages, so frame spacing follows the message
            // queue, not a fixed rate.
            handler.post(this);
        }
    }

}
