package com.elmebex.profile;

import android.view.animation.Animation;

/**
 * The hide is scheduled 3000 ms after the fade-in starts, not after it ends, so the fade-in time
 * counts toward the delay.
 */
final class PopupFadeInListener implements Animation.AnimationListener {

	/**
	 * link to {@link RecordChartLandscapeActivity}
	 */
	final RecordChartLandscapeActivity activity;

	/**
	 * Popup view 
	 */
	private final RecordPopupView popup;

	/**
	 * Default constructor
	 * @param activity related activity
	 * @param popup popup view
	 */
	PopupFadeInListener(RecordChartLandscapeActivity activity, RecordPopupView popup) {
		this.activity = activity;
		this.popup = popup;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationStart(Animation animation) {
		// Start the countdown
		this.activity.rootView.postDelayed(new HidePopupTask(this, this.popup), 3000);
	}
}
