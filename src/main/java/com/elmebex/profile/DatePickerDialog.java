/*
 * Shows a MonthPicker inside a themed AlertDialog and reports the chosen year and month to a
 * DateSetListener. The constructor inflates the picker and seeds it with the initial values. The
 * OK button and onStop both go through dispatchDateSet, which reads the picker's current year and
 * month. Year and month travel through the saved-state bundle, so the picker comes back showing
 * the same value.
 */
package com.elmebex.profile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

final class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

	/**
	 * Input picker for month and year
	 */
	private final MonthPicker picker;

	/**
	 * Listener of input change
	 */
	private final DateSetListener listener;

	private final Calendar calendar;

	private boolean shouldNotify = true;

	/**
	 * Default constructor 
	 * @param context related context
	 * @param listener listener
	 * @param year initial year
	 * @param monthOfYear initial month
	 */
	public DatePickerDialog(Context context, DateSetListener listener, int year, int monthOfYear) {
		super(context, android.R.style.Theme_Holo_Light_Dialog);
		this.listener = listener;

		this.calendar = Calendar.getInstance();
		// Uses the dialog's own context, which carries the theme passed to super, for both the
		// button text and the inflater.
		context = this.getContext();
		// Only this button is added, and it dispatches through onClick.
		this.setButton(BUTTON_POSITIVE, context.getText(R.string.ok), this);
		this.setIcon(0);

		LayoutInflater inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.date_picker_dialog, null);
		this.setView(view);


		// The cast holds only if the root view of the inflated layout is a MonthPicker.
		this.picker = (MonthPicker) view;
		this.picker.setYearMonth(year, monthOfYear);
	}

	/**
	 * Dispatch selected date to listener
	 */
	private void dispatchDateSet() {
		if (this.listener != null) {
			// Clearing focus first lets the picker commit a value still being typed before it is
			// read.
			this.picker.clearFocus();
			this.listener.onDateSet(this.picker.getYear(), this.picker.getMonth());
		}
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.dispatchDateSet();
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		this.picker.setYearMonth(year, monthOfYear);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// The keys match those written in onSaveInstanceState; a missing key reads as 0.
		int year = savedInstanceState.getInt("year");
		int month = savedInstanceState.getInt("month");
		this.picker.setYearMonth(year, month);
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	public final Bundle onSaveInstanceState() {

		Bundle bundle = super.onSaveInstanceState();
		bundle.putInt("year", this.picker.getYear());
		bundle.putInt("month", this.picker.getMonth());
		bundle.putInt("day", this.picker.getDayOfMonth());

		return bundle;
	}

	/** 
	 * {@inheritDoc}
	 */
	@Override
	protected final void onStop() {
		// Dispatch runs before the superclass stop, so the listener also gets the value when the
		// dialog closes without OK.
		this.dispatchDateSet();
		super.onStop();
	}
}
