package com.elmebex.profile;

/**
 * Runs on rootView's queue once the fade-in delay expires, and hands hiding to the activity.
 */
final class HidePopupTask implements Runnable {

	/** 
	 * link to {@link PopupFadeInListener}
	 */
	final PopupFadeInListener owner;

	/**
	 * Popup view 
	 */
	private final RecordPopupView popup;

	/**
	 * Default constructor
	 * @param owner owner
	 * @param popup popup view
	 */
	HidePopupTask(PopupFadeInListener owner, RecordPopupView popup) {
		this.owner = owner;
		this.popup = popup;
	}

	/**
	 * Dismiss the popup
	 */
	@Override
	public final void run() {
		this.owner.activity.fadeOutPopup(this.popup);
	}
}
