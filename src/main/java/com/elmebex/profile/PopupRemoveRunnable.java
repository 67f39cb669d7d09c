package com.elmebex.profile;

/**
 * Removes the popup from both rootView and the activity's popups list, keeping the two in step.
 */
final class PopupRemoveRunnable implements Runnable {

	/**
	 * Link to {@link PopupRemoveTask}
	 */
	final PopupRemoveTask owner;

	/**
	 * Popup view 
	 */
	private final RecordPopupView popup;

	/**
	 * Default constructor
	 * @param owner owner
	 * @param popup popup view
	 */
	PopupRemoveRunnable(PopupRemoveTask owner, RecordPopupView popup) {
		this.owner = owner;
		this.popup = popup;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void run() {
		// Remove the view from the layout
		this.owner.owner.activity.rootView.removeView(this.popup);
		
		// Remove the popup from the popup list
		this.owner.owner.activity.popups.remove(this.popup);
	}
}
