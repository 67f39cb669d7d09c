/*
 * Filters scan results on the UI thread. A device whose name contains "BloodPressureDevice" is
 * appended to the fragment's list, and the scan timeout is posted at once, so the scan ends early
 * and the first cuff is connected.
 */
package com.elmebex.profile;

import android.bluetooth.BluetoothDevice;

final class DeviceFoundRunnable implements Runnable {

    final DeviceScanCallback callback;
    private final BluetoothDevice device;

    DeviceFoundRunnable(DeviceScanCallback scanCallback, BluetoothDevice bluetoothDevice) {
        this.callback = scanCallback;
        this.device = bluetoothDevice;
    }

    @Override
    public final void run() {
        if (device.getName() != null && device.getName().contains("BloodPressureDevice")) {
            callback.fragment.foundDevices.addLast(device);
            callback.fragment.handler.post(callback.fragment.scanTimeout);
        }
    }

}
