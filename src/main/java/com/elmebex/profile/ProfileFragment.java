/*
 * Fragment that owns a ProfileViews helper for the profile screen's labels and fields.
 * onCreateView creates the helper, so findViews and populateLabels both need it to have run first.
 * findViews must also be given the inflated layout before populateLabels writes to the views.
 */
package com.elmebex.profile;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Profile setting fragment containing gender, date of birth, weight and height.
 */
public class ProfileFragment extends Fragment {

    private ProfileViews profileViews;

    public final void populateLabels(Context context) {
        profileViews.populateLabels(context);
    }

    public final void findViews(View parent) {
        profileViews.findViews(parent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A new helper is made on every view creation, so view references from an earlier view are
        // dropped.
        this.profileViews = new ProfileViews();
        return view;
    }
}
