/*
 * Compound view that inflates the measureleft layout and holds the views for systolic, diastolic,
 * pulse, a vertical progress bar and a battery indicator. While measuring, showMeasuring shows the
 * live systolic value with dashes for the others and moves the bar; showResult fills in all three
 * final values and hides the battery progress view, which showBatteryProgress makes visible.
 */
package com.elmebex.profile;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureReading;

/**
 * Shows the live measuring values and the final reading.
 */
public class MeasureView extends FrameLayout {

	private Context context;
	private TextView systolicView, diastolicView, pulseView, pulseUnitView;
	private VerticalProgressBar progressBar;
	private ImageView batteryIcon;
	private View batteryProgress;

	public MeasureView(Context context) {
		this(context, null, 0);
	}

	public MeasureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, so the layout_ attributes on the XML root are not applied;
		// addView then uses this FrameLayout's default layout params.
		View mainView = inflater.inflate(R.layout.measureleft, null, false);
		addView(mainView);

		systolicView = (TextView) mainView.findViewById(R.id.sysvalue);
		diastolicView = (TextView) mainView.findViewById(R.id.diavalue);
		pulseView = (TextView) mainView.findViewById(R.id.pulsevalue);
		pulseUnitView = (TextView) mainView.findViewById(R.id.pulseunit);
		progressBar = (VerticalProgressBar) mainView.findViewById(R.id.vprobarMeasuring);
		batteryIcon = (ImageView) mainView.findViewById(R.id.battery);
		batteryProgress = mainView.findViewById(R.id.battery_progress);

		// The unit reads "/" followed by the pb_min string.
		pulseUnitView.setText(String.format("%s%s", "/", context.getString(R.string.pb_min)));
	}

	public final void showBatteryProgress() {
		batteryProgress.setVisibility(View.VISIBLE);
	}

	public final void showMeasuring(int systolic) {

		systolicView.setText(String.valueOf(systolic));
		diastolicView.setText("-");
		pulseView.setText("-");
		// The raw systolic value is passed as progress, so the bar's maximum sets the scale.
		progressBar.setProgress(systolic);
	}

	public final void showResult(BloodPressureReading mBpReading) {
		// The casts truncate, so a reading of 119.8 would display as 119.
		systolicView.setText(String.valueOf((int) mBpReading.getSystolic()));
		diastolicView.setText(String.valueOf((int) mBpReading.getDiastolic()));
		pulseView.setText(String.valueOf((int) mBpReading.getPulse()));
		batteryProgress.setVisibility(View.GONE);
	}
}
