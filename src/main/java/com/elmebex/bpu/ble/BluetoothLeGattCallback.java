/*
 * Receives Android GATT events for the BluetoothLeService it holds, writes connection state and
 * subscription flags back into that service's fields, and turns incoming values into broadcasts
 * with action ACTION_DATA_AVAILABLE limited to the app's package. On connect it starts service
 * discovery. On discovery it looks up the Blood Pressure service, stores its measurement and
 * intermediate cuff characteristics on the service, and subscribes to the measurement
 * characteristic. The completion of that descriptor write triggers the intermediate cuff
 * subscription in onDescriptorWrite, so the two subscriptions run one after the other. Notified
 * and read values share one decoding: heart rate as a string, a blood pressure record as a
 * BloodPressureReading, cuff pressure as a float, anything else as text plus hex.
 */
package com.elmebex.bpu.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import com.elmebex.bpu.bean.BloodPressureReading;
import com.elmebex.bpu.bean.PressureUnit;

import java.util.UUID;

/**
 * Keeps no state of its own beyond the service reference; every callback reads or writes
 * package-private fields of that service.
 */
final class BluetoothLeGattCallback extends BluetoothGattCallback {

    /** ヘルスケアプロファイルのサービス */
    final BluetoothLeService service;

    /**
     * コンストラクタ。
     */
    BluetoothLeGattCallback(final BluetoothLeService service) {
        this.service = service;
    }

    @Override
    public final void onCharacteristicChanged(final BluetoothGatt gatt,
            final BluetoothGattCharacteristic characteristic) {
        // Raw bytes of every notification are logged as two-digit hex before decoding, so {0x0A,
        // (byte)0xFF} logs as "0A FF ".
        byte[] data = characteristic.getValue();
        StringBuilder str = new StringBuilder(data.length);
        for (byte b : data) {
            str.append(String.format("%02X ", b));
        }

        Log.i(BluetoothLeService.LOG_TAG, "onCharacteristicChanged " + characteristic.getUuid()
                + ":" + str.toString());

        // One intent is built per notification and is broadcast at the end even when no branch
        // adds extras, for example a blood pressure record whose flags byte is not 30, so
        // receivers must allow EXTRA_DATA to be absent.
        Intent intent = new Intent(
                "com.elmebex.bpu.ACTION_DATA_AVAILABLE");

		// This is special handling for the Heart Rate Measurement profile. Data
		// parsing
		// is carried out as per profile specifications.
		if (BluetoothLeService.HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
			int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
			int format = -1;
			// Bit 0 of the flags byte selects a 16-bit heart rate. Either way the value is read at
			// offset 1.
			if ((flag & 0x01) != 0) {
				format = BluetoothGattCharacteristic.FORMAT_UINT16;
				Log.v(BluetoothLeService.LOG_TAG, "Heart rate format UINT16.");
			} else {
				format = BluetoothGattCharacteristic.FORMAT_UINT8;
				Log.v(BluetoothLeService.LOG_TAG, "Heart rate format UINT8.");
			}
			// With bytes 01 48 00, bit 0 is set, so the UINT16 at offset 1 is read little-endian
			// as 0x0048 = 72; with bytes 00 48, the UINT8 at offset 1 also gives 72.
			final int heartRate = characteristic.getIntValue(format, 1);
			// Decode heart rate measurement data, then broadcast the heart rate using an intent
			intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
					String.valueOf(heartRate));
		} else if (GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID.equals(characteristic
                .getUuid())) {
			final byte[] encodedData = characteristic.getValue();
			if (encodedData != null) {
                /* flag zero indicates units of measurement: SI = 0, Imperial = 1
                 * flag one indicates presence of Timestamp
                 * flag two indicates presence of Pulse Rate value
                 */
                byte flags = encodedData[0];
                // Only a flags byte equal to 30 is decoded, and every other value adds no extras,
                // because the offsets below assume a single fixed layout.
                if (flags == 30) {
                    BloodPressureReading reading = new BloodPressureReading();
                    // Fixed offsets: systolic SFLOAT at 1, diastolic SFLOAT at 3, year UINT16 at
                    // 7, then month, day, hour, minute and second one byte each at 9 to 13, and
                    // pulse SFLOAT at 14; bytes 5 and 6 are not read.
                    reading.setSystolic(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 1));
                    // The unit is always set to HHGM rather than taken from the flags byte.
                    reading.setUnit(PressureUnit.HHGM);
                    reading.setDiastolic(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 3));
                    reading.setUnit(PressureUnit.HHGM);
                    reading.setYear(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT16, 7));
                    reading.setMonth(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 9));
                    reading.setDay(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 10));
                    reading.setHour(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 11));
                    reading.setMinute(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 12));
                    reading.setSecond(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 13));
                    reading.setPulse(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 14));
                    // Byte 16 is the cuff's user id.
                    reading.setUserId(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 16));

                    // Only the blood pressure and cuff pressure branches add RESULT_UUID, so
                    // receivers can use it to tell these payloads from the heart rate and hex
                    // strings that share the EXTRA_DATA key.
                    intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                            reading);
                    intent.putExtra("com.elmebex.bpu.RESULT_UUID", characteristic.getUuid());

                    Log.d(BluetoothLeService.LOG_TAG, "BlootPressure user " + reading.getUserId());
                }
			}
		} else if (GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID.equals(characteristic
                .getUuid())) {
			final byte[] encodedData = characteristic.getValue();
            if (encodedData != null) {
                /* flag zero indicates units of measurement: SI = 0, Imperial = 1
                 * flag one indicates presence of Timestamp
                 * flag two indicates presence of Pulse Rate value
                 */
                byte flags = encodedData[0];
                // Only a flags byte equal to 24 is decoded; the value sent is the SFLOAT at offset
                // 1.
                if (flags == 24) {
                    intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                            characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1));
                    intent.putExtra("com.elmebex.bpu.RESULT_UUID", characteristic.getUuid());
                }
            }
		} else {
            // For all other profiles, writes the data formatted in HEX.
            final byte[] data1 = characteristic.getValue();
            // A null or empty value adds no extra; otherwise the bytes are decoded with the
            // platform default charset and followed by " hex:" and the dump, so {0x41, 0x42} gives
            // "AB hex:41 42 ".
            if (data1 != null && data1.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(
                        data1.length);
                for (byte byteChar : data1) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                        new String(data1) + " hex:" + stringBuilder.toString());
            }
		}
		// Setting the package limits delivery to receivers inside this app.
		intent.setPackage(service.getPackageName());
		service.sendBroadcast(intent);
    }

    @Override
    public final void onCharacteristicRead(final BluetoothGatt gatt,
            final BluetoothGattCharacteristic characteristic,
            final int status) {
        Log.i(BluetoothLeService.LOG_TAG, "onCharacteristicRead" + ":" + characteristic);

        // Unlike notifications, reads carry a status; a failed read is logged and returns with no
        // broadcast at all.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            return;
        }
        // From here the decoding matches onCharacteristicChanged, so a read and a notification of
        // the same characteristic produce the same broadcast; a change to one branch has to be
        // repeated in the other.
        Intent intent = new Intent(
                "com.elmebex.bpu.ACTION_DATA_AVAILABLE");

        // This is special handling for the Heart Rate Measurement profile. Data
        // parsing
        // is carried out as per profile specifications.
        if (BluetoothLeService.HEART_RATE_MEASUREMENT_UUID.equals(characteristic.getUuid())) {
            int flag = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
            int format = -1;
            if ((flag & 0x01) != 0) {
                format = BluetoothGattCharacteristic.FORMAT_UINT16;
                Log.v(BluetoothLeService.LOG_TAG, "Heart rate format UINT16.");
            } else {
                format = BluetoothGattCharacteristic.FORMAT_UINT8;
                Log.v(BluetoothLeService.LOG_TAG, "Heart rate format UINT8.");
            }
            final int heartRate = characteristic.getIntValue(format, 1);
            // Decode heart rate measurement data, then broadcast the heart rate using an intent
            intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                    String.valueOf(heartRate));
        } else if (GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID.equals(characteristic
                .getUuid())) {
            final byte[] encodedData = characteristic.getValue();
            if (encodedData != null) {
                byte flags = encodedData[0];
                //解析血压值
                if (flags == 30) {
                    BloodPressureReading reading = new BloodPressureReading();
                    reading.setSystolic(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 1));
                    reading.setUnit(PressureUnit.HHGM);
                    reading.setDiastolic(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 3));
                    reading.setUnit(PressureUnit.HHGM);
                    reading.setYear(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT16, 7));
                    reading.setMonth(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 9));
                    reading.setDay(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 10));
                    reading.setHour(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 11));
                    reading.setMinute(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 12));
                    reading.setSecond(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 13));
                    reading.setPulse(characteristic.getFloatValue(
                            BluetoothGattCharacteristic.FORMAT_SFLOAT, 14));
                    reading.setUserId(characteristic.getIntValue(
                            BluetoothGattCharacteristic.FORMAT_UINT8, 16));

                    intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                            reading);
                    intent.putExtra("com.elmebex.bpu.RESULT_UUID", characteristic.getUuid());

                    Log.d(BluetoothLeService.LOG_TAG, "BlootPressure user " + reading.getUserId());
                }
            }
        } else if (GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID.equals(characteristic
                .getUuid())) {
            final byte[] encodedData = characteristic.getValue();
            if (encodedData != null) {
                byte flags = encodedData[0];
                //解析压力值
                if (flags == 24) {
                    intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                            characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, 1));
                    intent.putExtra("com.elmebex.bpu.RESULT_UUID", characteristic.getUuid());
                }
            }
        } else {
            // For all other profiles, writes the data formatted in HEX.
            final byte[] data1 = characteristic.getValue();
            if (data1 != null && data1.length > 0) {
                final StringBuilder stringBuilder = new StringBuilder(
                        data1.length);
                for (byte byteChar : data1) {
                    stringBuilder.append(String.format("%02X ", byteChar));
                }
                intent.putExtra("com.elmebex.bpu.EXTRA_DATA",
                        new String(data1) + " hex:" + stringBuilder.toString());
            }
        }
        intent.setPackage(service.getPackageName());
        service.sendBroadcast(intent);
    }

    @Override
    public final void onCharacteristicWrite(BluetoothGatt gatt,
            BluetoothGattCharacteristic characteristic, int status) {
        // The status is not checked: the write is only logged and passed on to the base callback.
        Log.i(BluetoothLeService.LOG_TAG, "onCharacteristicWrite" + characteristic);
        super.onCharacteristicWrite(gatt, characteristic, status);
    }

    @Override
    public final void onConnectionStateChange(final BluetoothGatt gatt,
            final int status, final int newState) {
        Log.i(BluetoothLeService.LOG_TAG, "onConnectionStateChange" + status);
        // Only CONNECTED and DISCONNECTED are handled, and other states leave connectionState
        // unchanged; status is logged but never checked, so a failed link that reports
        // DISCONNECTED takes the same path as a normal disconnect.
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            service.connectionState = BluetoothProfile.STATE_CONNECTED;
            service.sendBroadcast(new Intent(
                    "com.elmebex.bpu.ACTION_GATT_CONNECTED"));
            // Discovery runs on the service's stored client, not on the gatt argument; its boolean
            // result is only logged, and the outcome arrives later in onServicesDiscovered.
            Log.i(BluetoothLeService.LOG_TAG, "Connected to GATT server.");
            // Attempts to discover services after successful connection.
            Log.i(BluetoothLeService.LOG_TAG, "Attempting to start service discovery:"
                    + service.bluetoothGatt.discoverServices());

        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            service.connectionState = BluetoothProfile.STATE_DISCONNECTED;

            // Clearing both flags lets onServicesDiscovered and onDescriptorWrite subscribe again
            // after the next connection; if they stayed true, no subscription descriptor would be
            // written.
            service.bloodPressureNotifying = false;
        	service.intermediateNotifying = false;
        	
            Log.i(BluetoothLeService.LOG_TAG, "Disconnected from GATT server.");
            service.sendBroadcast(new Intent(
                    "com.elmebex.bpu.ACTION_GATT_DISCONNECTED"));

        }
    }

    @Override
    public final void onDescriptorRead(BluetoothGatt gatt,
            BluetoothGattDescriptor descriptor, int status) {
        Log.i(BluetoothLeService.LOG_TAG, "onDescriptorRead");
        // Only the event is logged; the descriptor value and status are not used.
        super.onDescriptorRead(gatt, descriptor, status);
    }

    @Override
    public final void onDescriptorWrite(final BluetoothGatt gatt,
            final BluetoothGattDescriptor descriptor, final int status) {
        // Every descriptor write completion lands here, including the intermediate
        // characteristic's own. The flag limits its subscription to once per connection, so later
        // completions do nothing. A cuff without the characteristic is not subscribed.
        Log.i(BluetoothLeService.LOG_TAG, "onDescriptorWrite " + descriptor.getUuid());
        super.onDescriptorWrite(gatt, descriptor, status);

        if (!service.intermediateNotifying && service.intermediateCuffCharacteristic != null) {
            BluetoothGattCharacteristic characteristic = service.intermediateCuffCharacteristic;

            int charaProp = characteristic.getProperties();
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                // Adapter and client are read from the service at call time, because the service's
                // close() sets bluetoothGatt to null between callbacks.
                if (service.bluetoothAdapter == null || service.bluetoothGatt == null) {
                    Log.w(BluetoothLeService.LOG_TAG, "BluetoothAdapter not initialized");
                } else if (service.bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                    // This is specific to profile. This is the UUID for the
                    // Notification descriptor.
                    BluetoothGattDescriptor clientConfig = characteristic
                            .getDescriptor(UUID
                                    .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    if (clientConfig != null) {
                        // Indication is chosen only when the properties equal PROPERTY_INDICATE
                        // exactly; a characteristic that also has any other property bit gets the
                        // notification value.
                        if (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                            clientConfig
                                    .setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                        } else {
                            clientConfig
                                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        }
                        service.bluetoothGatt.writeDescriptor(clientConfig);
                    }
                }
            }

            // The flag is set even when the adapter check fails or no client configuration
            // descriptor exists, so no later descriptor write retries the subscription during this
            // connection.
            service.intermediateNotifying = true;
        }
    }

    @Override
    public final void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        // The RSSI value and status are not used; only the event is logged.
        Log.i(BluetoothLeService.LOG_TAG, "onReadRemoteRssi");
        super.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public final void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
        // Only the event is logged; no reliable write is started in this class.
        Log.i(BluetoothLeService.LOG_TAG, "onReliableWriteCompleted");
        super.onReliableWriteCompleted(gatt, status);
    }

    @Override
    public final void onServicesDiscovered(final BluetoothGatt gatt,
            final int status) {
        Log.i(BluetoothLeService.LOG_TAG, "onServicesDiscovered:" + status);
        // On failure nothing is broadcast and no characteristic is stored, so nothing is
        // subscribed for this connection.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // SERVICES_DISCOVERED is broadcast before any subscription, even when the Blood
            // Pressure service then turns out to be absent.
            service.sendBroadcast(new Intent(
                    "com.elmebex.bpu.ACTION_GATT_SERVICES_DISCOVERED"));

            BluetoothGattService bloodPressureService = gatt
                    .getService(GattUuids.BLOOD_PRESSURE_SERVICE_UUID);
            // A device without the Blood Pressure service is not subscribed.
            if (bloodPressureService == null) {
                return;
            }
            // Both characteristics are stored on the service; intermediateCuffCharacteristic can
            // be null, and onDescriptorWrite checks for that before subscribing.
            service.bloodPressureCharacteristic = bloodPressureService.getCharacteristic(GattUuids.BLOOD_PRESSURE_MEASUREMENT_UUID);
            service.intermediateCuffCharacteristic = bloodPressureService.getCharacteristic(GattUuids.INTERMEDIATE_CUFF_PRESSURE_UUID);

            // Only the measurement subscription starts here; the intermediate one waits until this
            // descriptor write completes in onDescriptorWrite, because Android's GATT client runs
            // one operation at a time and would reject a second writeDescriptor issued now.
            if (!service.bloodPressureNotifying) {
                BluetoothGattCharacteristic characteristic = service.bloodPressureCharacteristic;

                int charaProp = characteristic.getProperties();
                if ((charaProp | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    if (service.bluetoothAdapter == null || service.bluetoothGatt == null) {
                        Log.w(BluetoothLeService.LOG_TAG, "BluetoothAdapter not initialized");
                    } else if (service.bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
                        // This is specific to profile. This is the UUID for the
                        // Notification descriptor.
                        BluetoothGattDescriptor clientConfig = characteristic
                                .getDescriptor(UUID
                                        .fromString("00002902-0000-1000-8000-00805f9b34fb"));
                        if (clientConfig != null) {
                            // Same choice as in onDescriptorWrite: indication only for properties
                            // exactly equal to PROPERTY_INDICATE.
                            if (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_INDICATE) {
                                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                            } else {
                                clientConfig.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            }
                            service.bluetoothGatt.writeDescriptor(clientConfig);
                        }
                    }
                }

                // The flag is set even when no descriptor write was issued; in that case
                // onDescriptorWrite does not run, and the intermediate characteristic stays
                // unsubscribed.
                service.bloodPressureNotifying = true;
            }
        } else {
            Log.w(BluetoothLeService.LOG_TAG, "onServicesDiscovered received: " + status);
        }
    }
}
