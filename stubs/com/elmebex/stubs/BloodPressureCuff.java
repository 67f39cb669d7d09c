package com.elmebex.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the Bluetooth LE blood pressure cuff, which is a device and is not rebuilt. It
 * works on Robolectric's Bluetooth shadows: it answers a scan under the name BloodPressureDevice,
 * offers the Blood Pressure service (0x1810) with its measurement (0x2A35, indicate) and
 * intermediate cuff pressure (0x2A36, notify) characteristics and their 0x2902 descriptors, and
 * sends the values it is given, encoded as the Blood Pressure profile lays them out, to a client
 * that has subscribed.
 */
public final class BloodPressureCuff {
    public static final String NAME = "BloodPressureDevice";
    public static final UUID SERVICE = uuid(0x1810);
    public static final UUID MEASUREMENT = uuid(0x2A35);
    public static final UUID CUFF_PRESSURE = uuid(0x2A36);
    private static final UUID CLIENT_CONFIG = uuid(0x2902);

    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<UUID> subscriptions = new ArrayList<UUID>();
    private BluetoothGatt gatt;
    private BluetoothGattCallback client;

    public BloodPressureCuff(Context context, String address) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(NAME);
    }

    private static UUID uuid(int assignedNumber) {
        return UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", assignedNumber));
    }

    public String getAddress() {
        return device.getAddress();
    }

    /**
     * Answers every scan that is running; false when none is.
     */
    public boolean advertise() {
        List<BluetoothAdapter.LeScanCallback> scans =
                new ArrayList<BluetoothAdapter.LeScanCallback>(shadowOf(adapter).getLeScanCallbacks());
        for (BluetoothAdapter.LeScanCallback scan : scans) {
            scan.onLeScan(device, -50, new byte[0]);
        }
        return !scans.isEmpty();
    }

    /**
     * Accepts the connection that a client opened to this cuff, and offers it the service.
     */
    public void acceptConnection() {
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic(MEASUREMENT, BluetoothGattCharacteristic.PROPERTY_INDICATE));
        service.addCharacteristic(characteristic(CUFF_PRESSURE, BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        shadowOf(gatt).addDiscoverableService(service);
        client = shadowOf(gatt).getGattCallback();
        shadowOf(gatt).setGattCallback(new SubscriptionRecorder());
        shadowOf(gatt).notifyConnection(device.getAddress());
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        shadowOf(gatt).allowCharacteristicNotification(characteristic);
        return characteristic;
    }

    public void disconnect() {
        shadowOf(gatt).notifyDisconnection(device.getAddress());
    }

    /**
     * The characteristics whose client configuration the client wrote, in the order written.
     */
    public List<UUID> getSubscriptions() {
        return subscriptions;
    }

    /**
     * Intermediate Cuff Pressure: flags 24, then the pressure as an SFLOAT.
     */
    public boolean sendCuffPressure(float pressure) {
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE).getCharacteristic(CUFF_PRESSURE);
        characteristic.setValue(new byte[7]);
        characteristic.setValue(24, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        setSfloat(characteristic, pressure, 1);
        return send(characteristic);
    }

    /**
     * Blood Pressure Measurement: flags 30; systolic and diastolic SFLOATs at 1 and 3; the time
     * stamp as year (UINT16 at 7) and month to second (9 to 13); the pulse SFLOAT at 14; the user
     * at 16.
     */
    public boolean sendMeasurement(float systolic, float diastolic, float pulse, Calendar time, int user) {
        BluetoothGattCharacteristic characteristic = gatt.getService(SERVICE).getCharacteristic(MEASUREMENT);
        characteristic.setValue(new byte[17]);
        characteristic.setValue(30, BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        setSfloat(characteristic, systolic, 1);
        setSfloat(characteristic, diastolic, 3);
        characteristic.setValue(time.get(Calendar.YEAR), BluetoothGattCharacteristic.FORMAT_UINT16, 7);
        int[] fields = {time.get(Calendar.MONTH) + 1, time.get(Calendar.DAY_OF_MONTH),
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), time.get(Calendar.SECOND)};
        for (int i = 0; i < fields.length; i++) {
            characteristic.setValue(fields[i], BluetoothGattCharacteristic.FORMAT_UINT8, 9 + i);
        }
        setSfloat(characteristic, pulse, 14);
        characteristic.setValue(user, BluetoothGattCharacteristic.FORMAT_UINT8, 16);
        return send(characteristic);
    }

    /**
     * An SFLOAT is a 12-bit mantissa and a 4-bit power of ten; decimals lower the exponent.
     */
    private static void setSfloat(BluetoothGattCharacteristic characteristic, float value, int offset) {
        int exponent = 0;
        double mantissa = value;
        while (Math.abs(mantissa - Math.rint(mantissa)) > 1e-6 && Math.abs(mantissa * 10) <= 2047 && exponent > -8) {
            mantissa *= 10;
            exponent--;
        }
        characteristic.setValue((int) Math.rint(mantissa), exponent, BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
    }

    /**
     * A notification or indication reaches only a client that subscribed to the characteristic.
     */
    private boolean send(BluetoothGattCharacteristic characteristic) {
        if (!subscriptions.contains(characteristic.getUuid())) {
            return false;
        }
        client.onCharacteristicChanged(gatt, characteristic);
        return true;
    }

    /**
     * Sits between the link and the client's callback and records each client configuration
     * write that enables notifications or indications. As over a real link, the write completes
     * later: its callback is posted rather than made inside writeDescriptor.
     */
    private final class SubscriptionRecorder extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt link, int status, int newState) {
            client.onConnectionStateChange(link, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt link, int status) {
            client.onServicesDiscovered(link, status);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt link, final BluetoothGattDescriptor descriptor,
                final int status) {
            byte[] value = descriptor.getValue();
            if (CLIENT_CONFIG.equals(descriptor.getUuid())
                    && (Arrays.equals(value, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    || Arrays.equals(value, BluetoothGattDescriptor.ENABLE_INDICATION_VALUE))) {
                subscriptions.add(descriptor.getCharacteristic().getUuid());
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    client.onDescriptorWrite(link, descriptor, status);
                }
            });
        }
    }
}
