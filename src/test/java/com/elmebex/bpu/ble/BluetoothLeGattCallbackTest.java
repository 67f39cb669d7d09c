/*
 * Robolectric tests of the GATT callback. Each test feeds it characteristic notifications or
 * connection events and checks what the service broadcasts or holds. Decoding is checked through
 * the extras of the latest ACTION_DATA_AVAILABLE broadcast: the EXTRA_DATA value and, for the
 * blood pressure kinds, RESULT_UUID. Connection handling is checked through the service's fields
 * and the shadow GATT objects.
 */
package com.elmebex.bpu.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;

import com.elmebex.bpu.bean.BloodPressureReading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeGattCallbackTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own callback and
     * service. Tests reach the service through callback.service.
     */
    private final BluetoothLeGattCallback callback =
            new BluetoothLeGattCallback(Robolectric.setupService(BluetoothLeService.class));

    /**
     * Delivers the value as a notification and returns the broadcast it caused.
     */
    private Intent deliver(UUID uuid, int properties, int... value) {
        // The (byte) cast keeps the low eight bits, so values above 127, such as 0xF3, become
        // negative bytes with the same bit pattern.
        byte[] bytes = new byte[value.length];
        for (int i = 0; i < value.length; i++) {
            bytes[i] = (byte) value[i];
        }
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties, 0);
        characteristic.setValue(bytes);
        // A null GATT is passed, so these cases rely on the callback decoding from the
        // characteristic alone.
        callback.onCharacteristicChanged(null, characteristic);
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the newest broadcast is examined. If the callback sent nothing at all, get(-1)
        // throws and the test fails.
        Intent intent = sent.get(sent.size() - 1);
        assertEquals("com.elmebex.bpu.ACTION_DATA_AVAILABLE", intent.getAction());
        return intent;
    }

    @Test
    public void decodesEachCharacteristicKind() {
        // The expected reading is the set of values asserted below. The decoded object arrives as
        // a Serializable extra.
        Intent measurement = deliver(GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID, 0,
                30, 128, 0, 0x51, 0xF3, 0, 0,
                0xEA, 0x07, 12, 16, 23, 45, 30, 71, 0, 2);
        BloodPressureReading reading = (BloodPressureReading) measurement.getSerializableExtra("com.elmebex.bpu.EXTRA_DATA");
        assertEquals(128f, reading.getSystolic(), 0);
        // The only non-integral value, compared with a tolerance.
        assertEquals(84.9f, reading.getDiastolic(), 0.001);
        assertEquals(71f, reading.getPulse(), 0);
        assertEquals(2026, reading.getYear());
        assertEquals(12, reading.getMonth());
        assertEquals(16, reading.getDay());
        assertEquals(23, reading.getHour());
        assertEquals(45, reading.getMinute());
        assertEquals(30, reading.getSecond());
        assertEquals(2L, reading.getUserId());
        assertEquals(GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID, measurement.getSerializableExtra("com.elmebex.bpu.RESULT_UUID"));

        // Intermediate cuff pressure is sent as a float extra, not as a reading object.
        Intent cuff = deliver(GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID, 0, 24, 90, 0);
        assertEquals(90f, cuff.getFloatExtra("com.elmebex.bpu.EXTRA_DATA", 0), 0);
        assertEquals(GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID, cuff.getSerializableExtra("com.elmebex.bpu.RESULT_UUID"));

        // Heart rate is sent as a String extra.
        assertEquals("72", deliver(BluetoothLeService.HEART_RATE_MEASUREMENT_UUID, 0, 0, 72, 1)
                .getStringExtra("com.elmebex.bpu.EXTRA_DATA"));
        // A different flags byte and a value above 255, so the value is read from more than one
        // byte.
        assertEquals("300", deliver(BluetoothLeService.HEART_RATE_MEASUREMENT_UUID, 0, 0x01, 0x2C, 0x01)
                .getStringExtra("com.elmebex.bpu.EXTRA_DATA"));

        // A UUID outside the decoded kinds falls back to the bytes as text, followed by "hex:" and
        // each byte in hex with a trailing space.
        assertEquals("AB hex:41 42 ", deliver(UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb"), 0, 'A', 'B')
                .getStringExtra("com.elmebex.bpu.EXTRA_DATA"));
    }

    @Test
    public void anUndecodedFlagsByteSendsNoData() {
        // A measurement whose flags are not decoded still broadcasts ACTION_DATA_AVAILABLE,
        // because deliver asserts the action, but without EXTRA_DATA.
        Intent measurement = deliver(GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID, 0, new int[17]);
        assertFalse(measurement.hasExtra("com.elmebex.bpu.EXTRA_DATA"));
        // For the cuff kind with this first byte, neither extra is added.
        Intent cuff = deliver(GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID, 0, 25, 90, 0);
        assertFalse(cuff.hasExtra("com.elmebex.bpu.EXTRA_DATA"));
        assertFalse(cuff.hasExtra("com.elmebex.bpu.RESULT_UUID"));
    }

    @Test
    public void aCuffWithoutTheServiceOrItsCuffPressureIsLeftAsItIs() {
        assertTrue(callback.service.initialize());
        // A fresh shadow GATT with no services added, so discovery finds nothing to enable.
        BluetoothGatt gatt = ShadowBluetoothGatt.newInstance(
                callback.service.bluetoothAdapter.getRemoteDevice("00:11:22:33:AA:BB"));
        callback.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS);
        assertFalse(callback.service.bloodPressureNotifying);
        // A descriptor with a random UUID, written with success status. The test passes if this
        // call returns without throwing.
        callback.onDescriptorWrite(gatt, new BluetoothGattDescriptor(UUID.randomUUID(), 0), BluetoothGatt.GATT_SUCCESS);
    }

    @Test
    public void connectingToAnotherCuffClosesTheFirstLink() {
        BluetoothLeService service = callback.service;
        assertTrue(service.initialize());
        assertTrue(service.connect("00:11:22:33:AA:BB"));
        BluetoothGatt first = service.bluetoothGatt;
        assertTrue(service.connect("00:11:22:33:AA:CC"));
        // The first link's GATT must be closed, and the service must now hold a new GATT that is
        // still open.
        assertTrue(shadowOf(first).isClosed());
        assertFalse(shadowOf(service.bluetoothGatt).isClosed());
    }
}
