/*
 * Draws one user's blood pressure readings on a landscape chart and shows a popup over each
 * selected reading. onCreate loads the records for the user id in the launching intent, fills
 * three adapters with systolic, diastolic and their difference, and builds the chart on first
 * creation only. A transparent diastolic column and a coloured pulse-pressure column share a
 * stack, so the coloured bar spans from diastolic up to systolic. Selecting a point adds a
 * positioned, fading popup to the popups list; any axis range change removes them all, and turning
 * to portrait finishes the activity.
 */
package com.elmebex.profile;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.BloodPressureReading;
import com.rentavan.charts.Axis;
import com.rentavan.charts.CategoryAxis;
import com.rentavan.charts.ChartFragment;
import com.rentavan.charts.ColumnSeries;
import com.rentavan.charts.ColumnSeriesStyle;
import com.rentavan.charts.DataAdapter;
import com.rentavan.charts.DataPoint;
import com.rentavan.charts.LineSeries;
import com.rentavan.charts.LineSeriesStyle;
import com.rentavan.charts.NumberAxis;
import com.rentavan.charts.NumberRange;
import com.rentavan.charts.Series;
import com.rentavan.charts.ShinobiChart;
import com.rentavan.charts.SimpleDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecordChartLandscapeActivity extends Activity implements ShinobiChart.OnAxisRangeChangeListener, ShinobiChart.OnSeriesSelectionListener {

	public static final String TAG = RecordChartLandscapeActivity.class.getSimpleName();

	/**
	 * Holds BloodPressureReading items; a point's category index is also its position in this
	 * list.
	 */
	public List records;

	List popups;

	RelativeLayout rootView;

	private ShinobiChart chart;
	private DataAdapter systolicAdapter;
	private DataAdapter diastolicAdapter;
	private DataAdapter pulsePressureAdapter;

	private ChartFragment chartFragment;

	/**
	 * These bounds start at 60 to 140 and only widen in addDataPoints, then set the y axis range.
	 */
	private double maxValue = 140;
	private double minValue = 60;

	/**
	 * Adds the data points of all records and widens the value range to fit them.
	 * Data points are specified by a key/value pair.
	 */
	private void addDataPoints() {
		for (int i = 0; i < records.size(); i++) {

			double systolic = ((BloodPressureReading) records.get(i)).getSystolic();
			double diastolic = ((BloodPressureReading) records.get(i)).getDiastolic();
			double pulseDiff = systolic - diastolic;

			// Bounds round outward to a multiple of ten: systolic 143 gives 150, and diastolic 87
			// gives 80, which leaves the minimum at 60.
			maxValue = Math.max(maxValue, Math.ceil((systolic/10)) * 10);
			minValue = Math.min(minValue, Math.floor((diastolic/10)) * 10);

			// Category keys are the index as text, "0", "1" and so on, so a selected point index
			// maps back to records.get(i).
			systolicAdapter.add(new DataPoint<String, Double>(String.valueOf(i), systolic));
			diastolicAdapter.add(new DataPoint<String, Double>(String.valueOf(i), diastolic));
			pulsePressureAdapter.add(new DataPoint<String, Double>(String.valueOf(i), pulseDiff));
		}
	}

	/**
	 * Starts the fade-out animation of the given popup.
	 */
	void fadeOutPopup(RecordPopupView popup) {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_fade_out);
		animation.setAnimationListener(new PopupFadeOutListener(this, popup));
		popup.startAnimation(animation);
	}

	@Override
	public void onAxisRangeChange(Axis axis) {
		// Popup positions are computed for one axis range, so any pan or zoom removes every popup
		// instead of moving it.
		if (popups.size() > 0) {
			for (int i = 0; i < popups.size(); i++) {
				rootView.removeView((View) popups.get(i));
			}
			popups.clear();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Portrait ends the activity before the superclass call.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.finish();
		}

		super.onConfigurationChanged(newConfig);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record_chart);

		rootView = (RelativeLayout) findViewById(R.id.root_view);

		popups = new ArrayList();

		// Initialises dataadapter's for each of the series that will be shown
		systolicAdapter = new SimpleDataAdapter();
		diastolicAdapter = new SimpleDataAdapter();
		pulsePressureAdapter = new SimpleDataAdapter();

		// The records are loaded only when not already set, using the user_id extra of the
		// launching intent.
		if (records == null) {
			records = BloodPressureDao.getInstance(this).getRecordsForUser(getIntent().getStringExtra("user_id"));
		}

		// Data and chart are built only on first creation; on re-creation the chart field stays
		// null.
		if (savedInstanceState == null) {
			if (records != null) {
				addDataPoints();
			}

			// Gets the shinobi chart from the chart fragment of the layout
			chartFragment = (ChartFragment) getFragmentManager().findFragmentById(R.id.chart);

			chart = chartFragment.getShinobiChart();

			// Let us make the background of the chart transparent so it blends in with background
			chart.getStyle().setBackgroundColor(Color.TRANSPARENT);
			chart.getStyle().setPlotAreaBackgroundColor(Color.TRANSPARENT);


			// Sets up the x axis and sets the default range
			CategoryAxis xAxis = new CategoryAxis();
			xAxis.getStyle().setInterSeriesPadding(0.6f);
			xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
			xAxis.getStyle().getTickStyle().setLabelsShown(false);
			xAxis.enableGesturePanning(true);
			// A range of -0.5 to 5.5 shows six categories, indexes 0 to 5, with half a slot of
			// margin on each side.
			xAxis.setDefaultRange(new NumberRange(-0.5, 5.5));

			chart.setXAxis(xAxis);

			// Sets up the y axis and sets the default range
			NumberAxis yAxis = new NumberAxis();
			chart.setYAxis(yAxis);

			// Make the gridlines dashed
			yAxis.getStyle().getGridlineStyle().setGridlinesShown(true);
			yAxis.getStyle().getGridlineStyle().setGridlinesDashed(true);
			yAxis.getStyle().getGridlineStyle().setDashStyle(new float[]{3.0f, 6.0f});

			yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
			// Set the default range of the y-axis to be slightly bigger than the values
			yAxis.setDefaultRange(new NumberRange(minValue - 5, maxValue + 5));
			yAxis.setMajorTickFrequency(10.0);
			yAxis.setTitle(getString(R.string.pb_mmhg));

			// Initialise line series and add to chart
			LineSeries systolicSeries = new LineSeries();
			systolicSeries.setDataAdapter(systolicAdapter);
			((LineSeriesStyle) systolicSeries.getStyle()).setLineColor(Color.LTGRAY);
			((LineSeriesStyle) systolicSeries.getStyle()).setLineWidth(0.5f);

			LineSeries diastolicSeries = new LineSeries();
			diastolicSeries.setDataAdapter(diastolicAdapter);
			((LineSeriesStyle) diastolicSeries.getStyle()).setLineColor(Color.LTGRAY);
			((LineSeriesStyle) diastolicSeries.getStyle()).setLineWidth(0.5f);

			// Initialise diastolic series to be transparent,
			// and stacked with the Pulse Pressure series(colored portion)
			ColumnSeries diastolicColumnSeries = new ColumnSeries();
			// Draws the diastolic column invisibly, only to lift the pulse-pressure column that is
			// stacked on it.
			diastolicColumnSeries.setDataAdapter(diastolicAdapter);
			((ColumnSeriesStyle) diastolicColumnSeries.getStyle()).setAreaColor(Color.TRANSPARENT);
			((ColumnSeriesStyle) diastolicColumnSeries.getStyle()).setAreaColorGradient(Color.TRANSPARENT);
			((ColumnSeriesStyle) diastolicColumnSeries.getStyle()).setLineShown(false);

			ColumnSeries pulsePressureSeries = new ColumnSeries();
			pulsePressureSeries.setDataAdapter(pulsePressureAdapter);
			((ColumnSeriesStyle) pulsePressureSeries.getStyle()).setAreaColor(Color.rgb(0, 143, 215));
			((ColumnSeriesStyle) pulsePressureSeries.getStyle()).setAreaColorGradient(Color.rgb(0, 143, 215));
			((ColumnSeriesStyle) pulsePressureSeries.getStyle()).setLineShown(false);

			// Only the pulse-pressure bars take selection, and several can be selected at once.
			pulsePressureSeries.setSelectionMode(Series.SelectionMode.POINT_MULTIPLE);

			// The same stack id puts the pulse pressure bar on top of the diastolic bar, so its
			// top is at systolic.
			diastolicColumnSeries.setStackId(1);
			pulsePressureSeries.setStackId(1);

			// Add series to the chart
			chart.addSeries(systolicSeries);
			chart.addSeries(diastolicSeries);
			chart.addSeries(diastolicColumnSeries);
			chart.addSeries(pulsePressureSeries);

			chart.setOnSeriesSelectionListener(this);
			chart.setOnAxisRangeChangeListener(this);

			chart.redrawChart();
		}
	}

	@Override
	public void onPointSelectionStateChanged(Series series, int i) {
		Log.d(TAG, "Point selected:" + i);

		boolean isSelected = false;
		// A popup already shown for this index means no second popup is added.
		for (int j = 0; j < popups.size(); j++) {
			if (((RecordPopupView) popups.get(j)).getIndex() == i) {
				isSelected = true;
				break;
			}
		}

		//if the point is not selected, add a popup view on top of it
		if (!isSelected) {

			RecordPopupView popup = new RecordPopupView(this, i);
			popup.bindRecord((BloodPressureReading) records.get(i));

			// calculate the layout parameters
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

			int popupWidth = (int) getResources().getDimension(R.dimen.popup_width);
			int popupHeight = (int) getResources().getDimension(R.dimen.popup_height);
			NumberRange xRange = (NumberRange) chart.getXAxis().getCurrentDisplayedRange();
			double xRangeWidth = xRange.getMaximum() - xRange.getMinimum();


			// Maps the index across the visible x range to pixels, then centres the popup; for
			// range -0.5 to 5.5, index 2, plot from 40 to 640 and popup width 200, this gives
			// 2.5/6 × 600 + 40 − 100 = 190.
			int totalMarginLeft = (int) ((((i - xRange.getMinimum()) / xRangeWidth)
					* (chart.getPlotAreaRect().right - chart.getPlotAreaRect().left) + chart.getPlotAreaRect().left) - (popupWidth / 2));


			NumberRange yRange = (NumberRange) chart.getYAxis().getCurrentDisplayedRange();
			double yRangeHeight = yRange.getMaximum() - yRange.getMinimum();
			BloodPressureReading record = (BloodPressureReading) records.get(i);
			float diastolic = record.getDiastolic();
			float systolic = record.getSystolic();
			// Aims the popup's bottom at the midpoint of the bar; readings 80 and 120 in a range
			// of 55 to 155 give 1 − 0.45 = 0.55 of the plot height, minus the popup height.
			int totalMarginTop = (int) ((1 - ((diastolic + (systolic - diastolic) / 2 - yRange.getMinimum()) / yRangeHeight)) * (chart.getPlotAreaRect().bottom - chart.getPlotAreaRect().top) - popupHeight);

			Display display = getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int screenWidth = size.x;

			int indicatorOffset = 0;
			// When the popup is pushed back inside the screen, the shift is kept as
			// indicatorOffset, negative on the left and positive on the right, and passed to
			// setIndicatorMargin.
			if (totalMarginLeft < 0) {
				indicatorOffset = totalMarginLeft;
				totalMarginLeft = 0;
			} else if (totalMarginLeft + popupWidth > screenWidth) {
				indicatorOffset = totalMarginLeft + popupWidth - screenWidth;
				totalMarginLeft = screenWidth - popupWidth;
			}

			lp.setMargins(totalMarginLeft, totalMarginTop, 0, 0);

			popup.setLayoutParams(lp);
			popup.setIndicatorMargin(indicatorOffset);
			rootView.addView(popup);
			popups.add(popup);

			Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_fade_in);
			animation.setAnimationListener(new PopupFadeInListener(this, popup));
			popup.startAnimation(animation);

		}

	}

	@Override
	public void onSeriesSelectionStateChanged(Series series) {
		Log.d(TAG, "Series selected");
	}
}
