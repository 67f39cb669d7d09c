package com.elmebex.profile;

import com.elmebex.bpu.util.DateUtils2;

import java.util.Date;

/**
 * Fills AddUserActivity's date field with the year and month picked, always as the first day of
 * that month.
 */
final class DateFieldListener implements DateSelectionListener {

	/**
	 * Link to {@link AddUserActivity}
	 */
	final AddUserActivity activity;

	/**
	 * Default constructor
	 * @param activity related activity
	 */
	DateFieldListener(AddUserActivity activity) {
		this.activity = activity;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onSelected(int year, int month) {
		// Date takes years since 1900 and a zero-based month, so (2014, 0) becomes new Date(114,
		// 0, 1).
		this.activity.dateField.setText(DateUtils2.formatMonthYear(new Date(year -1900, month, 1)));
	}
}
