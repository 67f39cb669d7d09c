/*
 * Writes the month and year picked in the birth date picker into the fragment's field and reveals
 * its Done and Cancel buttons.
 */
package com.elmebex.profile;

import android.view.View;

import com.elmebex.bpu.util.DateUtils2;

import java.util.Date;

final class BirthDateListener implements DateSelectionListener {
    private final UserProfileFragment fragment;
    
    BirthDateListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSelected(int year, int month) {
        // Date counts years from 1900, so 1985 becomes 85; the day is fixed at 1.
        fragment.birthDateField.setText(DateUtils2.formatMonthYear(new Date(year - 1900, month, 1)));
        fragment.cancelButton.setVisibility(View.VISIBLE);
        fragment.doneButton.setVisibility(View.VISIBLE);
    }

}
