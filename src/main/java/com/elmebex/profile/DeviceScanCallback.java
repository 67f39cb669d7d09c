/*
 * Receives each BLE scan result and moves it to the UI thread as a DeviceFoundRunnable, so the
 * fragment's list and handler are touched there; rssi and the advertised record go unread.
 */
package com.elmebex.profile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {

    final ConnectMeasureFragment fragment;

    DeviceScanCallback(ConnectMeasureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLeScan(BluetoothDevice device, int rssi, byte[] record) {
        fragment.activity.runOnUiThread(new DeviceFoundRunnable(this, device));
    }

}
