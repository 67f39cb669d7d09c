/*
 * Feeds each touch event into pointer and velocity tracking, then lets the pan dispatcher and,
 * failing that, the zoom dispatcher react to the change in pointer state. A cancel event only
 * resets pointer tracking and counts as handled. Otherwise the pointer count and combined state
 * are captured before and after the tracker updates. Both dispatchers share one config built from
 * the chart core. The velocity tracker is cleared once no pointers remain.
 */
package com.rentavan.charts;

import android.view.MotionEvent;

class GestureHandler {
	// Element subparts
	private final GestureConfig config;
	private final VelocityTracking velocityTracker;
	private final PointerTracker pointerTracker;

	// Gesture dispatcher
	private final GestureDispatcher panHandler;
	private final ZoomDispatcher zoomHandler;

	GestureHandler(ChartCore core, ShinobiChart.OnGestureListener delegate) {
		// Create the element objects.
		config = new GestureConfig(core);
		velocityTracker = new VelocityTracking();
		pointerTracker = new PointerTracker(velocityTracker);

		panHandler = new GestureDispatcher(core, delegate, config);
		zoomHandler = new ZoomDispatcher(core, delegate, config);
	}

	boolean onTouchEvent(MotionEvent ev) {
		boolean handled;

		if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			// Clear the tracking info.
			pointerTracker.reset();
			handled = true;
		}
		else {
			velocityTracker.getVelocityTracker().addMovement(ev);
			int initialPointerCount = pointerTracker.getPointerCount();
			// These snapshots must be taken before update(ev) replaces them; the primary pointer
			// state goes only to the zoom dispatcher.
			PointerEvent initialPrimaryPointerState = pointerTracker.getPointerState(0);
			PointerEvent initialAllPointerState = pointerTracker.getCombinedState();
			pointerTracker.update(ev);
			int finalPointerCount = pointerTracker.getPointerCount();
			PointerEvent finalAllPointerState = pointerTracker.getCombinedState();
			// The || short-circuits, so zoom is asked only when panning did not handle the event.
			handled = panHandler.onStateChange(initialPointerCount, initialAllPointerState, 
					finalPointerCount, finalAllPointerState) || zoomHandler.onStateChange(initialPointerCount, initialPrimaryPointerState, initialAllPointerState, 
							finalPointerCount, finalAllPointerState);
		}

		if (pointerTracker.getPointerCount() == 0) {
			// Reset the velocity tracker when all the pointers are up.
			velocityTracker.clear();
		}

		return handled;
	}
}
