/*
 * Runnable that, when it runs, sets the given activity's requested orientation to follow the
 * orientation sensor.
 */
package com.elmebex.profile;

import android.content.pm.ActivityInfo;

final class OrientationLockTask implements Runnable {
    final FragmentContainerActivity activity;

    OrientationLockTask(FragmentContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }
}
