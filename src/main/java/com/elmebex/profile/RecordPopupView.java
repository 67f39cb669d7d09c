package com.elmebex.profile;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureReading;

import java.text.SimpleDateFormat;

/**
 * Popup showing one reading's systolic, diastolic, pulse and time, plus an indicator that the
 * caller positions.
 */
public final class RecordPopupView extends RelativeLayout {

	/**
	 * Index of this popup
	 */
	private int index;

	/**
	 * TextView of pulse rate
	 */
	private TextView pulseView;

	/**
	 * TextView of diastolic
	 */
	private TextView diaView;

	/**
	 * TextView of systolic
	 */
	private TextView sysView;

	/**
	 * TextView of date and time
	 */
	private TextView dateView;

	/**
	 * ImageView of the indicator
	 */
	private ImageView indicatorView;

	/**
	 * Default constructor
	 * @param context related context
	 */
	private RecordPopupView(Context context) {
		super(context);

		//Instantiate the view
		View view = inflate(this.getContext(), R.layout.view_popup, null);
		// Copies this container's background once, at construction; later background changes are
		// not passed on.
		view.setBackground(this.getBackground());

		this.sysView = (TextView) view.findViewById(R.id.sys_value);
		this.diaView = (TextView) view.findViewById(R.id.dia_value);
		this.pulseView = (TextView) view.findViewById(R.id.pulse_value);
		this.dateView = (TextView) view.findViewById(R.id.date_value);
		this.indicatorView = (ImageView) view.findViewById(R.id.indicator_view);

		//Add the popup content to the container
		this.addView(view);
	}

	/**
	 * Default constructor
	 * @param context Related context
	 * @param index Index of this popup
	 */
	public RecordPopupView(Context context, int index) {
		// The index is set only after the private constructor has built the child views.
		this(context);
		this.index = index;
	}

	/**
	 * Getter of the index
	 * @return index
	 */
	public final int getIndex() {
		return this.index;
	}

	/**
	 * Set margin to the indicator view
	 * @param margin Amount of left margin
	 */
	public final void setIndicatorMargin(int margin) {
		// The indicator's parent in view_popup must be a LinearLayout, or this cast throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.indicatorView.getLayoutParams();
		// Top, right and bottom margins are reset to 0 rather than kept.
		params.setMargins(margin, 0, 0, 0);
		this.indicatorView.setLayoutParams(params);
		this.invalidate();
	}

	/**
	 * Bind record data
	 * @param record Record of current closest point
	 */
	public final void bindRecord(BloodPressureReading record) {

		// The int cast truncates, so a value of 120.7 is shown as 120.
		this.sysView.setText(String.valueOf((int) record.getSystolic()));
		this.diaView.setText(String.valueOf((int) record.getDiastolic()));
		this.pulseView.setText(String.valueOf((int) record.getPulse()));
		// The pattern has time, month and year but no day, e.g. 08:05PM, and uses the default
		// locale.
		this.dateView.setText(new SimpleDateFormat("hh:mma MMM yyyy").format(record.toDate()));
	}
}
