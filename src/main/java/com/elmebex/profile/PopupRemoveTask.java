package com.elmebex.profile;

/**
 * Posted by PopupFadeOutListener and holds the popup until it is removed.
 */
final class PopupRemoveTask implements Runnable {

	/**
	 * Link to {@link PopupFadeOutListener}
	 */
	final PopupFadeOutListener owner;

	/**
	 * Popup view 
	 */
	private final RecordPopupView popup;

	/**
	 * Default constructor
	 * @param owner owner
	 * @param popup popup view
	 */
	PopupRemoveTask(PopupFadeOutListener owner, RecordPopupView popup) {
		this.owner = owner;
		this.popup = popup;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		// rootView.post already runs on the UI thread, so runOnUiThread executes the removal at
		// once.
		this.owner.activity.runOnUiThread(new PopupRemoveRunnable(this, this.popup));
	}
}
