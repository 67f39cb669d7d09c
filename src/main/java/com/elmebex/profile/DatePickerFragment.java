/*
 * Shows a month-and-year picker as a dialog and passes the chosen year and month to an optional
 * listener. The calendar field seeds the picker. setDate only has an effect if it runs before the
 * dialog is first built, because onCreateDialog builds the dialog once and reuses it after that.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public final class DatePickerFragment extends DialogFragment implements DateSetListener {

    private DatePickerDialog dialog;
    private DateSelectionListener listener;

    Calendar calendar = Calendar.getInstance();

    @Override
    public final void onDateSet(int year, int month) {
        if (listener != null)
            listener.onSelected(year, month);
    }

    /**
     * The day is stored, but only the year and month are read when the dialog is built.
     */
    public final void setDate(int year, int month, int day) {
        this.calendar.set(year, month, day);
    }

    public final void setListener(DateSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is built once from the calendar, with this fragment passed in as the date
        // callback.
        if (dialog == null) {
            Activity activity = getActivity();
            int year = this.calendar.get(Calendar.YEAR);
            int month = this.calendar.get(Calendar.MONTH);
            dialog = new DatePickerDialog(activity, this, year, month);
        }

        return dialog;
    }
}
