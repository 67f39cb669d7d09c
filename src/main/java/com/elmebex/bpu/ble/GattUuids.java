/*
 * Holds the UUIDs of the Blood Pressure service and of its measurement and intermediate cuff
 * pressure characteristics, which the GATT callback uses to find and match attributes.
 */
package com.elmebex.bpu.ble;

import java.util.HashMap;
import java.util.UUID;

public final class GattUuids {
    /**
     * Raw map from lowercase UUID strings to readable names, filled once in the static block; a
     * UUID object has to be turned into its string form before lookup.
     */
    private static HashMap ATTRIBUTE_NAMES = new HashMap();

    //血压
    public final static UUID BLOOD_PRESSURE_SERVICE_UUID =
            UUID.fromString("00001810-0000-1000-8000-00805f9b34fb");
    public final static UUID BLOOD_PRESSURE_MEASUREMENT_UUID =
            UUID.fromString("00002a35-0000-1000-8000-00805f9b34fb");
    public final static UUID INTERMEDIATE_CUFF_PRESSURE_UUID =
            UUID.fromString("00002a36-0000-1000-8000-00805f9b34fb");

    static {
        // Sample Services
        ATTRIBUTE_NAMES.put("0000180d-0000-1000-8000-00805f9b34fb", "Heart Rate Service");
        ATTRIBUTE_NAMES.put("0000180a-0000-1000-8000-00805f9b34fb", "Device Information Service");
        // Sample Characteristics
        ATTRIBUTE_NAMES.put("00002a37-0000-1000-8000-00805f9b34fb", "Heart Rate Measurement");
        ATTRIBUTE_NAMES.put("00002a29-0000-1000-8000-00805f9b34fb", "Manufacturer Name String");
    }
}
