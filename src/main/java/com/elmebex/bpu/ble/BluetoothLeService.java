package com.elmebex.bpu.ble;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.util.UUID;

/**
 * Bound service that owns one GATT connection. Clients reach it through LocalBinder.
 * BluetoothLeGattCallback handles GATT events and writes connectionState and the two notifying
 * flags directly.
 */
public class BluetoothLeService extends Service {
    public static final UUID HEART_RATE_MEASUREMENT_UUID = UUID
            .fromString("00002a37-0000-1000-8000-00805f9b34fb");
    static final String LOG_TAG = BluetoothLeService.class.getSimpleName();
    private BluetoothManager bluetoothManager;
    BluetoothAdapter bluetoothAdapter;
    private String bluetoothDeviceAddress;
    BluetoothGatt bluetoothGatt;
    BluetoothGattCharacteristic intermediateCuffCharacteristic;
    BluetoothGattCharacteristic bloodPressureCharacteristic;
    // One of BluetoothProfile's STATE_DISCONNECTED, STATE_CONNECTING and STATE_CONNECTED.
    int connectionState;
    private Handler handler;
    /**
     * Set once a subscription has been attempted for the current connection. Both flags are
     * cleared on disconnect so the next connection subscribes again.
     */
    boolean intermediateNotifying;
    boolean bloodPressureNotifying;
    {
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
        handler = new Handler();
        bloodPressureNotifying = false;
        intermediateNotifying = false;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothLeGattCallback(
            this);
    private final IBinder binder = new LocalBinder(this);

    /**
     * Must succeed before connect(). It returns false if the system has no Bluetooth manager or
     * adapter. The manager is cached, but the adapter is fetched again on every call.
     */
    public final boolean initialize() {
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(LOG_TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(LOG_TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * True means an attempt was started, not that the link is up. The callback moves
     * connectionState from STATE_CONNECTING to STATE_CONNECTED once the device connects.
     */
    public final boolean connect(String address) {
        if (bluetoothAdapter == null || address == null) {
            Log.w(LOG_TAG,
                    "BluetoothAdapter not initialized or unspecified address.");
            return false;
        } else {
            Log.i(LOG_TAG, "connect " + address);
        }

        // The same address reuses the existing BluetoothGatt instead of opening a second one.
        // After close() the field is null, so a fresh connectGatt is made.
        if (bluetoothDeviceAddress != null
                && address.equals(bluetoothDeviceAddress)
                && bluetoothGatt != null) {
            Log.i(LOG_TAG,
                    "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                connectionState = BluetoothProfile.STATE_CONNECTING;
                return true;
            } else {
                return false;
            }
        }

        BluetoothDevice remoteDevice = bluetoothAdapter
                .getRemoteDevice(address);
        if (remoteDevice == null) {
            Log.w(LOG_TAG, "Device not found.  Unable to connect.");
            return false;
        } else {
            // A client open for another address is closed first. We want to directly connect to
            // the device, so we are setting the autoConnect parameter to false.
            close();
            bluetoothGatt = remoteDevice.connectGatt(this, false, gattCallback);
            Log.i(LOG_TAG, "Trying to create a new connection.");
            // Stored only after connectGatt so the reuse test above always refers to this gatt.
            bluetoothDeviceAddress = address;
            connectionState = BluetoothProfile.STATE_CONNECTING;
            return true;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // After using a given device, you should make sure that
        // BluetoothGatt.close() is called
        // such that resources are cleaned up properly. Here close() is
        // invoked when the client unbinds from the Service.
        close();
        return super.onUnbind(intent);
    }

    /**
     * Safe to call twice. Nulling the field forces the next connect() to open a new GATT.
     */
    private void close() {
        if (bluetoothGatt == null) {
        	return;
        }
        bluetoothGatt.close();
        bluetoothGatt = null;
    }

}
