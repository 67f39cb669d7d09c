/*
 * Runs the measuring screen against a simulated cuff, BloodPressureCuff, on top of Robolectric's
 * Bluetooth shadows. The first test goes through the scan, the connection, the characteristic
 * subscriptions, live cuff pressure, a final reading shown and stored once, the cartogram page,
 * and the disconnect. The other tests cover a scan that finds no cuff and times out, Bluetooth
 * switched off, and no Bluetooth support.
 */
package com.elmebex.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elmebex.bpu.bean.BloodPressureReading;
import com.elmebex.bpu.bean.UserProfile;
import com.elmebex.stubs.BloodPressureCuff;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MeasuringTest extends AppTest {

    private FragmentContainerActivity activity;

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * Reads a private int field of the cartogram by reflection, since the test checks the values
     * it draws.
     */
    private static int cartogramValue(CartogramView view, String name) throws ReflectiveOperationException {
        Field field = CartogramView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(view);
    }

    @Test
    public void measuresWithTheCuffShowsAndStoresTheReadingOnce() throws ReflectiveOperationException {
        UserProfile ann = Fixtures.user("Ann");
        BloodPressureCuff cuff = new BloodPressureCuff(RuntimeEnvironment.getApplication(), "00:11:22:33:AA:BB");
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(ann)).setup().get();
        idle();
        // While scanning, the status shows the connecting text followed by "...".
        assertEquals(activity.getString(R.string.measure_connecting) + "...", text(R.id.tvwStatusshow));

        assertTrue(cuff.advertise());
        idle();
        // Finding the advertising cuff ends the scan, which leaves no LE scan callbacks.
        assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
        cuff.acceptConnection();
        idle();
        // Once connected, the app subscribes to the measurement characteristic and then to cuff
        // pressure, in that order.
        assertEquals(Arrays.asList(BloodPressureCuff.MEASUREMENT, BloodPressureCuff.CUFF_PRESSURE), cuff.getSubscriptions());
        assertEquals("", text(R.id.tvwStatusshow));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivwConnecter).getVisibility());

        // Cuff pressure 85.5 is shown as 85 in the systolic field and on the progress bar, and the
        // other values show dashes.
        assertTrue(cuff.sendCuffPressure(85.5f));
        idle();
        assertEquals("85", text(R.id.sysvalue));
        assertEquals("-", text(R.id.diavalue));
        assertEquals("-", text(R.id.pulsevalue));
        assertEquals(85, ((VerticalProgressBar) activity.findViewById(R.id.vprobarMeasuring)).getProgress());

        Calendar now = Calendar.getInstance();
        // Drops the milliseconds, so the time carried by the measurement matches now exactly and
        // hasRecord finds it.
        now.setTimeInMillis(ShadowSystem.currentTimeMillis() / 1000 * 1000);
        assertTrue(cuff.sendMeasurement(128, 84, 71, now, 1));
        idle();
        assertEquals("128", text(R.id.sysvalue));
        assertEquals("84", text(R.id.diavalue));
        assertEquals("71", text(R.id.pulsevalue));
        // For a reading taken today, the status begins with the "today" text and a tab.
        assertTrue(text(R.id.tvwStatusshow).startsWith(activity.getString(R.string.measure_today) + "\t"));
        List stored = Fixtures.dao().getRecordsForUser(ann.getId());
        assertEquals(1, stored.size());
        assertEquals(128f, ((BloodPressureReading) stored.get(0)).getSystolic(), 0);
        assertTrue(Fixtures.dao().hasRecord(now.getTimeInMillis()));
        // Sending the same measurement again leaves the stored count at one.
        cuff.sendMeasurement(128, 84, 71, now, 1);
        idle();
        assertEquals(1, Fixtures.dao().getRecordsForUser(ann.getId()).size());
        // A reading in a layout the app does not decode changes nothing.
        activity.sendBroadcast(new Intent("com.elmebex.bpu.ACTION_DATA_AVAILABLE"));
        idle();
        assertEquals("128", text(R.id.sysvalue));

        ((ViewPager) activity.findViewById(R.id.pagerDiaPulse)).setCurrentItem(1);
        idle();
        CartogramView cartogram = (CartogramView) ((ViewPager) activity.findViewById(R.id.pagerDiaPulse)).getChildAt(1);
        assertEquals(128, cartogramValue(cartogram, "systolic"));
        assertEquals(84, cartogramValue(cartogram, "diastolic"));

        cuff.disconnect();
        idle();
        // Disconnecting hides the connected icon.
        assertEquals(View.GONE, activity.findViewById(R.id.ivwConnecter).getVisibility());
    }

    @Test
    public void withoutACuffTheScanEndsWithAToastAndStartsAgainAfterTwentySeconds() {
        UserProfile ann = Fixtures.user("Ann");
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(ann)).setup().get();
        idle();
        assertFalse(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
        // After SCAN_PERIOD the scan stops and a connect-fail toast appears; 20 seconds later a
        // new scan has started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ConnectMeasureFragment.SCAN_PERIOD));
        assertTrue(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
        assertEquals(activity.getString(R.string.bpu_connect_fail), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertFalse(shadowOf(adapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void bluetoothOffAsksTheUserAndNoBluetoothEndsTheScreen() {
        UserProfile ann = Fixtures.user("Ann");
        // With the adapter off, the screen asks for it to be enabled, and the adapter stays off
        // until the user answers.
        shadowOf(adapter()).setEnabled(false);
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(ann)).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertFalse(adapter().isEnabled());

        // Without Bluetooth support the screen shows a toast and finishes; destroying the
        // controller ends its lifecycle.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<FragmentContainerActivity> unsupported =
                Robolectric.buildActivity(FragmentContainerActivity.class, Fixtures.open(ann)).setup();
        idle();
        assertEquals(unsupported.get().getString(R.string.measure_ble_not_supported), ShadowToast.getTextOfLatestToast());
        assertTrue(unsupported.get().isFinishing());
        unsupported.destroy();
    }
}
