/*
 * Receives the result of the fragment's bindService call. When the service connects, it unwraps
 * the binder into the fragment's bleService field and initializes it, and it closes the activity
 * if initialization fails. On disconnect it clears that field, so the fragment stops holding the
 * lost service.
 */
package com.elmebex.profile;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.elmebex.bpu.ble.LocalBinder;

final class BleServiceConnection implements ServiceConnection {

    final ConnectMeasureFragment fragment;

    BleServiceConnection(ConnectMeasureFragment connectMeasureFragment) {
        this.fragment = connectMeasureFragment;
    }
	@Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        fragment.bleService = ((LocalBinder) iBinder).getService();
		if (!fragment.bleService.initialize()) {
			Log.e("ConnectMeasureFragment", "Unable to initialize Bluetooth");
			fragment.activity.finish();
		}
	}

	@Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        fragment.bleService = null;
	}
}
