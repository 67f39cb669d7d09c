package com.elmebex.profile;

import android.view.animation.Animation;

/**
 * Removal is posted instead of done inside onAnimationEnd, so the hierarchy does not change during
 * the animation callback.
 */
final class PopupFadeOutListener implements Animation.AnimationListener {

	/**
	 * Link to {@link RecordChartLandscapeActivity}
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
	PopupFadeOutListener(RecordChartLandscapeActivity activity, RecordPopupView popup) {
		this.activity = activity;
		this.popup = popup;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onAnimationEnd(Animation animation) {
		// Remove the view from the layout
		this.activity.rootView.post(new PopupRemoveTask(this, this.popup));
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
	}
}
