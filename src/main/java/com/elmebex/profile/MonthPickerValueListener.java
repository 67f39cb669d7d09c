package com.elmebex.profile;

import android.widget.NumberPicker;

import java.util.Calendar;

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
		this.monthPicker.tempDate.setTimeInMillis(this.monthPicker.currentDate.getTimeInMillis());
		if (picker == this.monthPicker.monthPicker) {
			// The month picker wraps, so December to January means one month forward and January
			// to December one month back, letting the year roll over.
			if (oldVal == Calendar.DECEMBER && newVal == Calendar.JANUARY) {
				this.monthPicker.tempDate.add(Calendar.MONTH, 1);
			} else if (oldVal == Calendar.JANUARY && newVal == Calendar.DECEMBER) {
				this.monthPicker.tempDate.add(Calendar.MONTH, -1);
			} else
				this.monthPicker.tempDate.add(Calendar.MONTH, newVal - oldVal);
		} else {
			if (picker == this.monthPicker.yearPicker) {
				this.monthPicker.tempDate.set(Calendar.YEAR, newVal);
			} else {
				// Only the month and year pickers are expected here; any other picker is rejected.
				throw new IllegalArgumentException();
			}
		}

		// Now set all the values we updated
		this.monthPicker.setDateClamped(
				this.monthPicker.tempDate.get(Calendar.YEAR),
				this.monthPicker.tempDate.get(Calendar.MONTH),
				this.monthPicker.tempDate.get(Calendar.DAY_OF_MONTH)
				);

		this.monthPicker.updatePickerRanges();
		this.monthPicker.notifyDateChanged();
	}
}
