package com.elmebex.profile;

/**
 * Forwards calendar page changes; the hosting activity must be a FragmentContainerActivity, or the
 * cast throws.
 */
final class CalendarSelectListener implements CalendarPageListener {

	/**
	 * Related fragment
	 */
	final RecordsFragment fragment;

	/**
	 * Listener of page changed of the CalendarFilpView
	 * @param fragment Related fragment
	 */
	CalendarSelectListener(RecordsFragment fragment) {
		this.fragment = fragment;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onPageChanged(CalendarFilperView sender, int recordId) {
		if (sender != null) {
			// Pass the value to the hosting activity
			((FragmentContainerActivity) this.fragment.getActivity()).showHomeWithResult(recordId);
		}
	}
}
