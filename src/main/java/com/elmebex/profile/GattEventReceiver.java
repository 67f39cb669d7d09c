/*
 * Turns the BLE service's broadcasts into screen changes. Connect and disconnect update the
 * fragment's state. A final blood pressure reading becomes the fragment's result, is shown with
 * its time on the visible page and is saved unless a row with the same time exists. An
 * intermediate cuff pressure moves the live gauge on the measure page.
 */
package com.elmebex.profile;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;
import android.view.View;

import com.elmebex.bpu.ble.GattUuids;
import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.BloodPressureReading;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

final class GattEventReceiver extends BroadcastReceiver {

    final ConnectMeasureFragment fragment;

    GattEventReceiver(final ConnectMeasureFragment connectMeasureFragment) {
        this.fragment = connectMeasureFragment;
    }
	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.elmebex.bpu.ACTION_GATT_CONNECTED".equals(action)) {
			fragment.updateState(BleState.CONNECTION_OK);

		} else if ("com.elmebex.bpu.ACTION_GATT_DISCONNECTED".equals(action)) {
			fragment.updateState(BleState.DISCONNECTED);

		} else if ("com.elmebex.bpu.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
		} else if ("com.elmebex.bpu.ACTION_DATA_AVAILABLE".equals(action)) {

			// A reading that was not decoded comes without RESULT_UUID and matches neither branch.
			if (GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID.equals(intent.getSerializableExtra(
                    "com.elmebex.bpu.RESULT_UUID"))) {

				// The user id is set on the reading before it is saved, so the row carries the
				// shown profile's id.
				final BloodPressureReading measure = (BloodPressureReading) intent.getSerializableExtra("com.elmebex.bpu.EXTRA_DATA");
				fragment.measureResult = measure;
				fragment.measureResult.setUserId(Long.valueOf(fragment.user.getId()));
				fragment.waitingForData = false;
				// Only the visible page is updated; the other takes measureResult when the adapter
				// builds it.
				if (fragment.pager.getCurrentItem() == 0) {
					fragment.measureView.showResult(measure);
				} else if (fragment.pager.getCurrentItem() == 1) {
					fragment.cartogramView.setValues((int) measure.getSystolic(), (int) measure.getDiastolic());
				}

				Calendar c = Calendar.getInstance();
				c.set(measure.getYear(), measure.getMonth()-1, measure.getDay(), measure.getHour(), measure.getMinute(), measure.getSecond());

				// A reading from today shows the "today" text and a 12-hour time, for example
				// 14:05 as 02:05 PM in an English locale.
				if (DateUtils.isToday(c.getTimeInMillis())) {
					fragment.statusView.setText(fragment.getResources().getString( R.string.measure_today) + '\t' + new SimpleDateFormat("hh:mm aaa").format(c.getTime()));
					fragment.statusView.setVisibility(View.VISIBLE);
				} else {
					fragment.statusView.setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(c.getTime()));
				}

				// save results
				{
					BloodPressureDao dao = BloodPressureDao.getInstance(fragment.activity);
                    // Calendar.getInstance keeps the current milliseconds and set() leaves them
                    // alone; zeroing first gives whole seconds, so a reading sent twice yields the
                    // same datetime and hasRecord skips the second insert.
                    c.setTimeInMillis(0);
                    c.set(measure.getYear(), measure.getMonth()-1, measure.getDay(), measure.getHour(), measure.getMinute(), measure.getSecond());
                    long datetime = c.getTimeInMillis();
					if (!dao.hasRecord(datetime)) {
						ContentValues values = new ContentValues();
                        values.put("systolic", measure.getSystolic());
                        values.put("diastolic", measure.getDiastolic());
                        values.put("pluse", measure.getPulse());
                        values.put("use_id", measure.getUserId());
                        values.put("datetime", datetime);
						dao.insertRow("bprecord", values);
					}
				}

			} else if (GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID.equals(intent.getSerializableExtra(
                    "com.elmebex.bpu.RESULT_UUID"))) {

				// Defaults to 0 when the extra is absent; the int cast drops the fraction, so
				// 142.7 shows as 142.
				float cuffPressure = intent.getFloatExtra("com.elmebex.bpu.EXTRA_DATA", 0);
				if (!fragment.waitingForData) {
					fragment.waitingForData = true;
				}
				if (fragment.pager.getCurrentItem() == 0) {
					fragment.measureView.showMeasuring((int) cuffPressure);
				}
				fragment.resultReceived = true;
			}
		}
	}
}
