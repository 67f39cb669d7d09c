/*
 * Reveals the fragment's Done and Cancel buttons on any touch of the photo and returns false, so
 * the photo's click listener still runs.
 */
package com.elmebex.profile;

import android.view.MotionEvent;
import android.view.View;

final class PhotoTouchListener implements View.OnTouchListener {
    private final UserProfileFragment fragment;
    
    PhotoTouchListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.cancelButton.setVisibility(View.VISIBLE);
        fragment.doneButton.setVisibility(View.VISIBLE);
        return false;
    }
    
}
