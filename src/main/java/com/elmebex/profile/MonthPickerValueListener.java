package com.elmebex.profile;

import android.widget.NumberPicker;

/**
 * Applies a month or year picker change to MonthPicker's selected date, clamps it, then refreshes
 * the picker ranges.
 */
final class MonthPickerValueListener implements NumberPicker.OnValueChangeListener {

	final MonthPicker monthPicker;

	/**
	 * Default constructor
	 * @param picker the picker
	 */
	MonthPickerValueListener(MonthPicker picker) {
		this.monthPicker = picker;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {

		// We take care of wrapping ourselves.
		this.monthPicker.selectedDate.setTimeInMillis(this.monthPicker.currentDate.getTimeInMillis());
		if (picker == this.monthPicker.monthPicker) {
			// The month picker wraps, so 11 to 0 means one month forward and 0 to 11 one month
			// back, letting the year roll over.
			if (oldVal == 11 && newVal == 0) {
				this.monthPicker.selectedDate.add(2, 1);
			} else if (oldVal == 0 && newVal == 11) {
				this.monthPicker.selectedDate.add(2, -1);
			} else
				this.monthPicker.selectedDate.add(2, newVal - oldVal);
		} else {
			if (picker == this.monthPicker.yearPicker) {
				this.monthPicker.selectedDate.set(1, newVal);
			} else {
				// Only the month and year pickers are expected here; any other picker is rejected.
				throw new IllegalArgumentException();
			}
		}

		// Now set all the values we updated
		this.monthPicker.setDateClamped(
				this.monthPicker.selectedDate.get(1),
				this.monthPicker.selectedDate.get(2),
				this.monthPicker.selectedDate.get(5)
				);

		this.monthPicker.updatePickerRanges();
		this.monthPicker.notifyDateChanged();
	}
}
