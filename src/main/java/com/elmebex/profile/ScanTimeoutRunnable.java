/*
 * Ends a scan. It runs either from the delayed post after SCAN_PERIOD or at once when
 * DeviceFoundRunnable accepts a cuff. With no cuff, it reports failure and posts a retry, so a new
 * 10-second scan begins 20 seconds after each failed one until onStop drops the posts. Otherwise
 * it connects the service to the first device found.
 */
package com.elmebex.profile;

import android.bluetooth.BluetoothDevice;
import android.util.Log;
import android.widget.Toast;

final class ScanTimeoutRunnable implements Runnable {

    final ConnectMeasureFragment fragment;

    ScanTimeoutRunnable(ConnectMeasureFragment connectMeasureFragment) {
        this.fragment = connectMeasureFragment;
    }
	@Override
	public final void run() {
        // A cuff found early runs this at once; the run still pending for the scan period goes.
        fragment.handler.removeCallbacks(this);
        fragment.bluetoothAdapter.stopLeScan(fragment.scanCallback);
        if (fragment.foundDevices.isEmpty()) {
            fragment.updateState(BleState.FOUND_DEVICE_FAIL);
            Toast.makeText(fragment.activity, R.string.bpu_connect_fail, Toast.LENGTH_LONG).show();
            fragment.handler.postDelayed(new ScanRetryRunnable(this), 20000L);
        } else {
            fragment.updateState(BleState.FOUND_DEVICE_SUCCESS);
            Log.i("ConnectMeasureFragment", "start to connect");
            BluetoothDevice device = (BluetoothDevice) fragment.foundDevices.getFirst();
            // bleService is set by BleServiceConnection once the bound service has connected.
            fragment.bleService.connect(device.getAddress());
        }
	}

}
