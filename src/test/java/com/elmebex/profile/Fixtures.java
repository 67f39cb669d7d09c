package com.elmebex.profile;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

import com.elmebex.bpu.bean.BloodPressureDao;
import com.elmebex.bpu.bean.UserProfile;
import com.elmebex.bpu.ble.BluetoothLeService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Stores users and readings the way the app does, and builds the intent that opens a user.
 */
final class Fixtures {

    /**
     * The DAO is a process-wide singleton; each test starts with one for its own database.
     */
    static void freshDatabase() throws ReflectiveOperationException {
        Field instance = BloodPressureDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static BloodPressureDao dao() {
        return BloodPressureDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Stores a user with this name and returns it as the database gives it back, with its id.
     */
    static UserProfile user(String name) {
        UserProfile user = new UserProfile();
        user.setName(name);
        user.setGender("Female");
        user.setDateOfBirth("03-1980");
        user.setWeight("60");
        user.setHeight("165");
        dao().insertUser(user);
        List users = dao().getAllUsers();
        return (UserProfile) users.get(users.size() - 1);
    }

    static void reading(UserProfile user, float systolic, float diastolic, float pulse, long datetime) {
        ContentValues values = new ContentValues();
        values.put("systolic", systolic);
        values.put("diastolic", diastolic);
        values.put("pluse", pulse);
        values.put("use_id", user.getId());
        values.put("datetime", datetime);
        dao().insertRow("bprecord", values);
    }

    /**
     * Robolectric binds services only to a binder it is given: this is the real service's.
     */
    static BluetoothLeService bindService() {
        BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), BluetoothLeService.class),
                service.onBind(null));
        return service;
    }

    /**
     * The intent that opens the user's screens, with the cuff service ready to bind.
     */
    static Intent open(UserProfile user) {
        bindService();
        Bundle extras = new Bundle();
        extras.putSerializable("user", user);
        return new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class).putExtras(extras);
    }
}
