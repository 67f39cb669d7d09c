package com.elmebex.profile;

/**
 * Told of the month and year that MonthPicker shows after each change.
 */
public interface PickerCallback {
    void onDateChanged(MonthPicker view, int year, int month);
}
